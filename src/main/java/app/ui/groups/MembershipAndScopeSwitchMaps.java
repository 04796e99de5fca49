/*
 * Builds two int tables, indexed by ordinal, that turn a MembershipStatus or VehicleScope constant
 * into a case number from 1 up. Each table is sized from values(). A constant missing at run time
 * raises NoSuchFieldError, which is caught, so its slot keeps 0 and the rest of the table still
 * fills.
 */
package app.ui.groups;

// Ordinal lookup tables used by switches over MembershipStatus and VehicleScope.
public abstract class MembershipAndScopeSwitchMaps {
    public static final int[] $SwitchMap$app$ui$groups$MembershipStatus;
    public static final int[] $SwitchMap$app$ui$groups$VehicleScope;

    static {
        // Numbering here does not follow declaration order: ACTIVE has ordinal 0 but gets 2, so
        // the table reads [2, 1, 3, 5, 6, 4, 7].
        int[] membershipMap = new int[MembershipStatus.values().length];
        try {
            membershipMap[MembershipStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.REJECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.CANCELED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.EXPIRED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$MembershipStatus = membershipMap;
        // USER_ONLY, ordinal 0, gets 3 while SINGLE_VEHICLE gets 1, so the table reads [3, 1, 2,
        // 4], unlike VehicleScopeSwitchMap's numbering.
        int[] vehicleScopeMap = new int[VehicleScope.values().length];
        try {
            vehicleScopeMap[VehicleScope.SINGLE_VEHICLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.MULTIPLE_VEHICLES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.USER_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.ALL_REGISTERED_VEHICLES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$VehicleScope = vehicleScopeMap;
    }
}
