package navigation;

import app.ui.groups.MembershipAction;

public abstract class MembershipActionSwitchMap {

    public static final int[] $SwitchMap$app$ui$groups$MembershipAction;

    static {
        // NEW_MEMBERSHIP is case 1 and ADD_VEHICLE is case 2; any other constant of
        // MembershipAction reads 0.
        int[] iArr = new int[MembershipAction.values().length];
        try {
            iArr[MembershipAction.NEW_MEMBERSHIP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MembershipAction.ADD_VEHICLE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$ui$groups$MembershipAction = iArr;
    }
}
