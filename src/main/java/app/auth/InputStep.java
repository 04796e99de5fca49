/*
 * Two input steps, PhoneInput then OtpInput, with $ENTRIES holding both in order.
 */
package app.auth;

import kotlin.enums.EnumEntriesKt;

public enum InputStep {
    PhoneInput,
    OtpInput;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    InputStep() {
    }
}
