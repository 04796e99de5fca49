package app.cars.ui;

import app.support.d9_2;

public enum SortOrder {
    Latest,
    HighestFee,
    LowestFee,
    MostTraffic,
    LongestDuration,
    ShortestDuration,
    ;
    private static final ug.a_2 entries = d9_2.a(values());

    /**
     * Returns the same shared entries object on every call.
     */
    public static ug.a_2 getEntries() {
        return entries;
    }
}
