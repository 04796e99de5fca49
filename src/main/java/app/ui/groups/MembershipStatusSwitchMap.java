/*
 * Fills a table, indexed by MembershipStatus ordinal, with the case number a switch uses for each
 * constant; the array is sized from values(), and a constant missing at run time leaves its slot
 * at 0 through the caught NoSuchFieldError.
 */
package app.ui.groups;

// Ordinal lookup table used by switches over MembershipStatus.
public abstract class MembershipStatusSwitchMap {
    public static final int[] $SwitchMap$app$ui$groups$MembershipStatus;

    static {
        // Numbers follow declaration order, so each slot holds ordinal plus one, giving [1, 2, 3,
        // 4, 5, 6, 7], unlike the PENDING-first numbering in MembershipAndScopeSwitchMaps.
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
    }
}
