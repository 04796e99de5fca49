package navigation;

import app.verification.VerificationMethod;

public abstract class MissedCallSwitchMap {

    public static final int[] $SwitchMap$app$verification$VerificationMethod;

    static {
        // Only MISSED_CALL gets case 1; every other VerificationMethod ordinal reads 0.
        int[] iArr = new int[VerificationMethod.values().length];
        try {
            iArr[VerificationMethod.MISSED_CALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$verification$VerificationMethod = iArr;
    }
}
