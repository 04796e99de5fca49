/*
 * Maps VehicleScope ordinals to case numbers 1 to 4 in the order SINGLE_VEHICLE,
 * MULTIPLE_VEHICLES, USER_ONLY and ALL_REGISTERED_VEHICLES. The values equal those in
 * VehicleScopeRemapTable.
 */
package navigation;

import app.ui.groups.VehicleScope;

public abstract class VehicleScopeSwitchMap {

    public static final int[] $SwitchMap$app$ui$groups$VehicleScope;

    static {
        // Unassigned slots stay 0. A NoSuchFieldError for one constant is swallowed so the later
        // entries are still written.
        int[] iArr = new int[VehicleScope.values().length];
        try {
            iArr[VehicleScope.SINGLE_VEHICLE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[VehicleScope.MULTIPLE_VEHICLES.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[VehicleScope.USER_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[VehicleScope.ALL_REGISTERED_VEHICLES.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$app$ui$groups$VehicleScope = iArr;
    }
}
