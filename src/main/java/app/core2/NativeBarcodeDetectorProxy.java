/*
 * Binder client that asks a remote service to create a barcode detector. detect writes the object
 * handle and options into a request parcel, sends transaction 1, and turns the returned binder
 * into a Priority. When the service runs in the same process, it reuses the local object instead.
 */
package app.core2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import binder.RemoteProxy;
import dynamic.ObjectHandle;

public final class NativeBarcodeDetectorProxy extends RemoteProxy implements DetectorCreator {
    public final Priority detect(ObjectHandle handle, DetectorOptions options) {
        Priority detector;
        Parcel data = obtainData();
        int marker = ParcelCodec.marker;
        data.writeStrongBinder(handle);
        // The 1 comes before the options payload, as AIDL does to mark a non-null Parcelable.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        Parcel reply = transact(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply yields a null detector.
        if (readStrongBinder == null) {
            detector = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            if (queryLocalInterface instanceof Priority) {
                detector = (Priority) queryLocalInterface;
            } else {
                detector = new Priority(readStrongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 3);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return detector;
    }

    public NativeBarcodeDetectorProxy(IBinder remote, String descriptor, int code) {
        super(remote, descriptor, code);
    }
}
