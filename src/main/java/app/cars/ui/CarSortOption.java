package app.cars.ui;

import kotlin.enums.EnumEntriesKt;

/**
 * Ordinals follow declaration order, and reordering the constants shifts every ordinal().
 */
public enum CarSortOption {
    Date,
    Parking,
    Sort,
    ;
    private static final ug.a_2 entries = EnumEntriesKt.enumEntries(values());


}
