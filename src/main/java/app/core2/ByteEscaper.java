/*
 * Turns a byte sequence into an escaped string in C style. The double quote, the apostrophe and
 * the backslash get a backslash in front, and bytes 7 through 13 get letter escapes. Any other
 * byte outside 32–126 becomes a three-digit octal escape, and printable ASCII is copied unchanged.
 */
package app.core2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0_2;

public abstract class ByteEscaper {
    public static String toEscapedString(r0_2 bytes) {
        StringBuilder sb = new StringBuilder(bytes.k());

        for (int i = 0; i < bytes.k(); i++) {
            byte d = bytes.d(i);
            // The nested ifs handle the three characters that need a backslash before the switch
            // runs, so a quote (34) never reaches the printable-copy branch even though it lies in
            // 32–126.
            if (d != 34) {
                if (d != 39) {
                    if (d != 92) {
                        switch (d) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // non-printable bytes become a three-digit octal escape
                                if (d < 32 || d > 126) {
                                    sb.append('\\');
                                    // The shift sign-extends a negative byte, but masking with 3
                                    // keeps only its top two bits. Byte 0xFF (-1) gives the digits
                                    // 3, 7, 7, so the output is \377, and byte 27 gives \033.
                                    sb.append((char) (((d >>> 6) & 3) + 48));
                                    sb.append((char) (((d >>> 3) & 7) + 48));
                                    sb.append((char) ((d & 7) + 48));
                                    break;
                                } else {
                                    // Only bytes 32–126 that are not a quote, apostrophe or
                                    // backslash get here, each appended as the same single
                                    // character.
                                    sb.append((char) d);
                                    continue;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }
}
