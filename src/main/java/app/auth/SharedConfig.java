/*
 * Holds one shared c3.c_2 built from NoOpContentSlot.INSTANCE, false and a fixed int.
 */
package app.auth;

public abstract class SharedConfig {
    public static final c3.c_2 DEFAULT = new c3.c_2(NoOpContentSlot.INSTANCE, false, 695910243);
}
