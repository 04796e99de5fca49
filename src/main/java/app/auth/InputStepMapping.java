/*
 * Maps InputStep ordinals to switch indexes, OtpInput to 1 and PhoneInput to 2, so the numbering
 * runs opposite to declaration order. A constant that cannot be found leaves its slot at 0.
 */
package app.auth;

public abstract class InputStepMapping {
    public static final int[] $SwitchMap$app$auth$InputStep;

    static {
        int[] iArr = new int[InputStep.values().length];
        try {
            iArr[InputStep.OtpInput.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[InputStep.PhoneInput.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$auth$InputStep = iArr;
    }
}
