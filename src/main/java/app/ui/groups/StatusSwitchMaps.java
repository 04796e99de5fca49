/*
 * Builds int tables, indexed by ordinal, that map MembershipStatus and SubscriptionStatus
 * constants to case numbers 1 to 7. Each assignment sits in its own try, so a constant missing at
 * run time (NoSuchFieldError) leaves just its slot at 0 while the others still fill. Both tables
 * are set once in the static initializer and read through public static fields.
 */
package app.ui.groups;

// Ordinal lookup tables used by switches over MembershipStatus and SubscriptionStatus.
public abstract class StatusSwitchMaps {
    /**
     * Read by ordinal; a slot left at 0 means no case number was assigned to that constant.
     */
    public static final int[] $SwitchMap$app$ui$groups$MembershipStatus;
    public static final int[] $SwitchMap$app$ui$groups$SubscriptionStatus;

    static {
        // Membership numbering follows declaration order, slot = ordinal + 1, giving [1, 2, 3, 4,
        // 5, 6, 7]; it matches MembershipStatusSwitchMap but not MembershipAndScopeSwitchMaps,
        // where ACTIVE is 2.
        int[] membershipMap = new int[MembershipStatus.values().length];
        try {
            membershipMap[MembershipStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.CANCELED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.REJECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            membershipMap[MembershipStatus.EXPIRED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$MembershipStatus = membershipMap;
        // SubscriptionStatus declares the same seven names in the same order, so this table also
        // comes out [1, 2, 3, 4, 5, 6, 7]; e.g. LEFT, ordinal 3, maps to 4.
        int[] subscriptionMap = new int[SubscriptionStatus.values().length];
        try {
            subscriptionMap[SubscriptionStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMap[SubscriptionStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMap[SubscriptionStatus.SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMap[SubscriptionStatus.LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMap[SubscriptionStatus.CANCELED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMap[SubscriptionStatus.REJECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMap[SubscriptionStatus.EXPIRED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$SubscriptionStatus = subscriptionMap;
        int[] vehicleScopeMap = new int[VehicleScope.values().length];
        try {
            vehicleScopeMap[VehicleScope.USER_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.SINGLE_VEHICLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.MULTIPLE_VEHICLES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            vehicleScopeMap[VehicleScope.ALL_REGISTERED_VEHICLES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
