/*
 * Eight car event kinds, which EventToneSwitchMaps maps to switch cases 1 to 8.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CarEventType {
    History,
    Clock,
    Cash,
    Parking,
    Building,
    Entry,
    Exit,
    Completed,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


}
