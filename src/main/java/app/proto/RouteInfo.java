/*
 * Holds a route record: origin and destination LocationPoint values, a code, and name, city,
 * street and postal-code strings. Every string field is initialized inline rather than left null.
 * The two location getters substitute LocationPoint.getDefaultInstance() when their field is null.
 * As in Notice, m keeps no initialization flag. The static block builds and registers the single
 * DEFAULT_INSTANCE.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class RouteInfo extends e1_2 implements v1_2 {
    private static final RouteInfo DEFAULT_INSTANCE;
    private int bitField0;
    private String code = "";
    private LocationPoint destination;
    private LocationPoint origin;
    private String name = "";
    private String city = "";
    private String street = "";
    private String postalCode = "";

    /**
     * A destination that was never assigned reads back as LocationPoint.getDefaultInstance()
     * rather than as the raw null field.
     */
    public LocationPoint getDestination() {
        LocationPoint destination = this.destination;
        return destination == null ? LocationPoint.getDefaultInstance() : destination;
    }

    /**
     * Applies the same fallback as getDestination, to the origin field.
     */
    public LocationPoint getOrigin() {
        LocationPoint origin = this.origin;
        return origin == null ? LocationPoint.getDefaultInstance() : origin;
    }

    public String getName() {
        return this.name;
    }

    public String getCity() {
        return this.city;
    }

    public String getStreet() {
        return this.street;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getCode() {
        return this.code;
    }

    public static RouteInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2
    public final Object m(int methodToInvoke, e1_2 arg) {
        // methodToInvoke is shifted down by one, so 1 selects case 0, which reports 1
        // unconditionally. A value of 2, or any value outside 1 to 6, returns null without
        // touching state.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[8];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                objects[7] = "";
                RouteInfo routeInfo = DEFAULT_INSTANCE;
                return new c2_2(routeInfo, "", objects);
            case 3:
                return new RouteInfo();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // Construction, storing and registration run once, when the class is first initialized.
        RouteInfo routeInfo = new RouteInfo();
        DEFAULT_INSTANCE = routeInfo;
        e1_2.h(RouteInfo.class, routeInfo);
    }
}
