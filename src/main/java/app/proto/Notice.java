/*
 * Holds a short notice: title, subtitle and description strings plus an integer kind that getKind
 * maps into the range 1 to 3. Unlike ContentCard, m keeps no initialization flag: case 0 always
 * reports 1, and case 1 changes nothing.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class Notice extends e1_2 implements v1_2 {
    private static final Notice DEFAULT_INSTANCE;
    private int bitField0;
    private int kind;
    private String title = "";
    private String subtitle = "";
    private String description = "";

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Maps a stored kind of 0, 1 or 2 to kind plus one, and anything else to 1. For example, 2
     * becomes 3, while 7 first leaves kindNum2 at 0 and the final check turns that into 1. The
     * result is therefore always 1, 2 or 3.
     */
    public int getKind() {
        int kindNum = this.kind;
        int kindNum2 = 1;
        if (kindNum != 0) {
            if (kindNum == 1) {
                kindNum2 = 2;
            } else {
                kindNum2 = kindNum != 2 ? 0 : 3;
            }
        }
        return kindNum2 == 0 ? 1 : kindNum2;
    }

    public static Notice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2
    public final Object m(int methodToInvoke, e1_2 arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[6];
                objects[0] = "";
                objects[1] = "";
                // The third slot holds AuthState.VERIFIER, the only entry in this array that is
                // not a string.
                objects[2] = AuthState.VERIFIER;
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                Notice notice = DEFAULT_INSTANCE;
                return new c2_2(notice, "", objects);
            case 3:
                return new Notice();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // The instance is stored before registration, so getDefaultInstance and cases 2, 4 and 5
        // of m read a field that is already set.
        Notice notice = new Notice();
        DEFAULT_INSTANCE = notice;
        e1_2.h(Notice.class, notice);
    }
}
