/*
 * Holds the bytes of the standard Base64 alphabet, built once when the class loads.
 */
package io.buffer;

public abstract class Base642 {
    public static final byte[] BASE64;

    static {
        BASE64 = ByteStringCompanion.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteStringCompanion.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
