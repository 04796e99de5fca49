package app.auth.screens;

import app.support.d9_2;

/**
 * Three outcome states; Normal is declared first, so its ordinal is zero.
 */
public enum ResultState {
    Normal,
    Success,
    Error;

    private static final ug.a_2 $ENTRIES = d9_2.a(values());

    ResultState() {
    }
}
