/*
 * Eleven car list filter and sort fields, which FilterEnumSwitchMaps maps to switch cases in its
 * own order.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CarFilterField {
    Traffic,
    Clock,
    Cash,
    Parking,
    Sort,
    Entry,
    Exit,
    Completed,
    HighestFee,
    LowestFee,
    Duration,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


}
