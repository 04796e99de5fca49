/*
 * Six sort orders for the car list. getEntries exposes them in declaration order, and
 * FilterEnumSwitchMaps maps each one to its ordinal plus one.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    Latest,
    HighestFee,
    LowestFee,
    MostTraffic,
    LongestDuration,
    ShortestDuration,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
