/*
 * Maps each LoginInputType ordinal to a fixed case number, MOBILE to 1 and USERNAME to 2, for
 * switch dispatch.
 */
package app.auth.screens;

public abstract class LoginInputTypeSwitchMap {

    public static final int[] $SwitchMap$app$auth$screens$LoginInputType;

    static {
        int[] iArr = new int[LoginInputType.values().length];
        // If the running enum lacks this constant, the NoSuchFieldError is swallowed and the other
        // slot is still filled.
        try {
            iArr[LoginInputType.MOBILE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[LoginInputType.USERNAME.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$auth$screens$LoginInputType = iArr;
    }
}
