/*
 * Fills a table indexed by VehicleScope ordinal with case numbers 1 to 4; a NoSuchFieldError for a
 * constant missing at run time is caught, leaving 0 there.
 */
package app.ui.groups;

// Ordinal lookup table used by switches over VehicleScope.
public abstract class VehicleScopeSwitchMap {
    public static final int[] $SwitchMap$app$ui$groups$VehicleScope;

    static {
        // Numbering differs from declaration order and from the other VehicleScope tables:
        // SINGLE_VEHICLE, ordinal 1, gets 3, so the table reads [1, 3, 4, 2].
        int[] vehicleScopeMap = new int[VehicleScope.values().length];
        try {
            vehicleScopeMap[VehicleScope.USER_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.ALL_REGISTERED_VEHICLES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.SINGLE_VEHICLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.MULTIPLE_VEHICLES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$VehicleScope = vehicleScopeMap;
    }
}
