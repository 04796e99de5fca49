/*
 * Builds one instance when the class loads, keeping no reference to it.
 */
package ir.ralbeto.app.di;

public final class SocketModule {

    static {
        new SocketModule();
    }

    private SocketModule() {
    }
}
