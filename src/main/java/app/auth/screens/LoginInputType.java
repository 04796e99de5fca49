/*
 * Names the two ways a login entry is classified: by mobile number or by username.
 */
package app.auth.screens;

import kotlin.enums.EnumEntriesKt;

public enum LoginInputType {
    MOBILE,
    USERNAME;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    LoginInputType() {
    }
}
