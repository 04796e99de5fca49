package app.cars.ui;

import app.support.d9_2;

/**
 * Declaration order matches the case numbers in EventToneSwitchMaps, each one above its ordinal.
 */
public enum StatusTone {
    Normal,
    Danger,
    Success,
    ;
    private static final ug.a_2 entries = d9_2.a(values());


}
