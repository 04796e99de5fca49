/*
 * Gives switch statements a lookup from MembershipRequestType ordinal to case number, filled once
 * in the static initializer.
 */
package navigation;

import app.ui.groups.MembershipRequestType;

public abstract class MembershipActionSwitchMap {

    public static final int[] $SwitchMap$app$ui$groups$MembershipRequestType;

    static {
        // NEW_MEMBERSHIP is case 1 and ADD_VEHICLE is case 2; any other constant of
        // MembershipRequestType reads 0.
        int[] iArr = new int[MembershipRequestType.values().length];
        // A constant that is absent at run time throws NoSuchFieldError, which is swallowed so the
        // other entry is still set.
        try {
            iArr[MembershipRequestType.NEW_MEMBERSHIP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MembershipRequestType.ADD_VEHICLE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$ui$groups$MembershipRequestType = iArr;
    }
}
