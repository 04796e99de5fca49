/*
 * Three outcome states for a screen result: normal, success or error.
 */
package app.auth.screens;

import kotlin.enums.EnumEntriesKt;

public enum ResultState {
    Normal,
    Success,
    Error;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ResultState() {
    }
}
