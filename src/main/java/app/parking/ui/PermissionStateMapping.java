package app.parking.ui;

import permission.PermissionState;

// Maps PermissionState ordinals to the case indices used by switch statements.
public abstract class PermissionStateMapping {
    public static final int[] $SwitchMap$permission$PermissionState;

    static {
        // Case numbers 1 to 5 follow the order listed here, not the enum's ordinals; slots never
        // set stay 0, and each try lets the table build even if a constant is absent.
        int[] ordinals = new int[PermissionState.values().length];
        try {
            ordinals[PermissionState.NOTIFICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionState.FINE_LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionState.NEARBY_WIFI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionState.LOCATION_SERVICE_OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionState.WIFI_OFF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$permission$PermissionState = ordinals;
    }
}
