/*
 * Maps each AuthMode ordinal to a switch index, WithPassword to 1 and WithOtp to 2. Each write is
 * guarded on its own, so a constant that cannot be found leaves its slot at 0 and does not stop
 * the other write.
 */
package app.auth;

public abstract class AuthModeMapping {
    public static final int[] $SwitchMap$app$auth$AuthMode;

    static {
        int[] iArr = new int[AuthMode.values().length];
        try {
            iArr[AuthMode.WithPassword.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AuthMode.WithOtp.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$auth$AuthMode = iArr;
    }
}
