package app.auth;

import app.support.d9_2;

/**
 * Ordinals follow declaration order, PhoneInput 0 then OtpInput 1. InputStepMapping indexes by
 * them.
 */
public enum InputStep {
    PhoneInput,
    OtpInput;

    private static final ug.a_2 $ENTRIES = d9_2.a(values());

    InputStep() {
    }
}
