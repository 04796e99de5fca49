package app.auth.screens;

import app.support.d9_2;

/**
 * Two login modes; LoginInputTypeSwitchMap numbers MOBILE 1 and USERNAME 2.
 */
public enum LoginInputType {
    MOBILE,
    USERNAME;

    private static final ug.a_2 $ENTRIES = d9_2.a(values());

    LoginInputType() {
    }
}
