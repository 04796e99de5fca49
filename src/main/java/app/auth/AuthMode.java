package app.auth;

import app.support.d9_2;

/**
 * Ordinals follow declaration order, WithPassword 0 then WithOtp 1. AuthModeMapping indexes by
 * them.
 */
public enum AuthMode {
    WithPassword,
    WithOtp;

    private static final ug.a_2 $ENTRIES = d9_2.a(values());

    AuthMode() {
    }
}
