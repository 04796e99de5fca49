package app.cars.ui;

import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    Latest,
    HighestFee,
    LowestFee,
    MostTraffic,
    LongestDuration,
    ShortestDuration,
    ;
    private static final ug.a_2 entries = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same shared entries object on every call.
     */
    public static ug.a_2 getEntries() {
        return entries;
    }
}
