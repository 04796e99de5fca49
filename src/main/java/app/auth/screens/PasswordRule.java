/*
 * Lists five password checks: minimum length, uppercase, lowercase, digit and special character.
 */
package app.auth.screens;

import kotlin.enums.EnumEntriesKt;

public enum PasswordRule {
    MIN_LENGTH,
    UPPERCASE,
    LOWERCASE,
    DIGIT,
    SPECIAL;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    PasswordRule() {
    }
}
