/*
 * Holds one shared instance; its private constructor blocks any other instances.
 */
package ir.ralbeto.app.di;

public final class DataStoreModule {

    public static final DataStoreModule INSTANCE = new DataStoreModule();

    private DataStoreModule() {
    }
}
