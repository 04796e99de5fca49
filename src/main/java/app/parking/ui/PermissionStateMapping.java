/*
 * Builds once, at class load, a table giving each PermissionGateReason constant a fixed case
 * number from 1 to 5; any constant not listed keeps 0.
 */
package app.parking.ui;

import app.ui.cards.PermissionGateReason;

// Maps PermissionGateReason ordinals to the case indices used by switch statements.
public abstract class PermissionStateMapping {
    public static final int[] $SwitchMap$permission$PermissionState;

    static {
        int[] ordinals = new int[PermissionGateReason.values().length];
        // Each assignment is guarded on its own, so a constant absent at run time
        // (NoSuchFieldError) leaves just that slot at 0.
        try {
            ordinals[PermissionGateReason.NOTIFICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionGateReason.FINE_LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionGateReason.NEARBY_WIFI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionGateReason.LOCATION_SERVICE_OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PermissionGateReason.WIFI_OFF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$permission$PermissionState = ordinals;
    }
}
