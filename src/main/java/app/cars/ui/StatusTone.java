package app.cars.ui;

import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order matches the case numbers in EventToneSwitchMaps, each one above its ordinal.
 */
public enum StatusTone {
    Normal,
    Danger,
    Success,
    ;
    private static final ug.a_2 entries = EnumEntriesKt.enumEntries(values());


}
