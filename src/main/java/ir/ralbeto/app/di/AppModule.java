/*
 * Holds one shared instance; its private constructor blocks any other instances.
 */
package ir.ralbeto.app.di;

public final class AppModule {

    public static final AppModule INSTANCE = new AppModule();

    private AppModule() {
    }
}
