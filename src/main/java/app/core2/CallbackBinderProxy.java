/*
 * Binder proxy that is also typed as a ServiceCallback. Its constructor hands the binder, string
 * and int straight to BaseBinderProxy.
 */
package app.core2;

import android.os.IBinder;

import app.ipc.BaseBinderProxy;

public final class CallbackBinderProxy extends BaseBinderProxy implements ServiceCallback {
    public CallbackBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
