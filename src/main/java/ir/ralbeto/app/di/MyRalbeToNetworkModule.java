/*
 * Holds one shared instance; its private constructor blocks any other instances.
 */
package ir.ralbeto.app.di;

public final class MyRalbeToNetworkModule {

    public static final MyRalbeToNetworkModule INSTANCE = new MyRalbeToNetworkModule();

    private MyRalbeToNetworkModule() {
    }
}
