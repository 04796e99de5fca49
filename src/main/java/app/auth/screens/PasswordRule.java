package app.auth.screens;

import app.support.d9_2;

public enum PasswordRule {
    MIN_LENGTH,
    UPPERCASE,
    LOWERCASE,
    DIGIT,
    SPECIAL;

    private static final ug.a_2 $ENTRIES = d9_2.a(values());

    PasswordRule() {
    }
}
