/*
 * Three display tones, which EventToneSwitchMaps maps to cases 1, 2 and 3.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StatusTone {
    Normal,
    Danger,
    Success,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


}
