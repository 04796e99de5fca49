/*
 * Holds a latitude and longitude pair as doubles, with a shared DEFAULT_INSTANCE built once in the
 * static block and registered through e1_2.h. Its m method follows the same case layout as
 * ContentCard. It hands out the shared instance, a new LatLng2, a ProtoBuilder, or a c2_2 over a
 * three-entry array. It also reads and writes the same memoizedIsInitialized flag.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class LatLng2 extends e1_2 implements v1_2 {
    private static final LatLng2 DEFAULT_INSTANCE;
    private int bitField0;
    private double latitude;
    private double longitude;
    private byte memoizedIsInitialized = 2;

    /**
     * Returns 0.0 on an instance whose field was never assigned, because Java zero-initializes
     * double fields.
     */
    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public static LatLng2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2
    public final Object m(int methodToInvoke, e1_2 arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                // Any arg other than null stores 1. Values of methodToInvoke outside 1 to 6 also
                // land on this branch and overwrite the flag.
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                LatLng2 latLng = DEFAULT_INSTANCE;
                return new c2_2(latLng, "", objects);
            case 3:
                return new LatLng2();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        LatLng2 latLng = new LatLng2();
        DEFAULT_INSTANCE = latLng;
        e1_2.h(LatLng2.class, latLng);
    }
}
