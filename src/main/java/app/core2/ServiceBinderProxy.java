/*
 * Binder proxy whose constructor passes the binder, string and int unchanged to BaseBinderProxy.
 */
package app.core2;

import android.os.IBinder;

import app.ipc.BaseBinderProxy;

public final class ServiceBinderProxy extends BaseBinderProxy {
    public ServiceBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
