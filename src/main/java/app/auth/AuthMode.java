/*
 * Two auth modes, WithPassword and WithOtp, with $ENTRIES holding both in declaration order.
 */
package app.auth;

import kotlin.enums.EnumEntriesKt;

public enum AuthMode {
    WithPassword,
    WithOtp;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    AuthMode() {
    }
}
