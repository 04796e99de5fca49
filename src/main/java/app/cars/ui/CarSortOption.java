/*
 * Three sort choices, listed in entries in declaration order.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CarSortOption {
    Date,
    Parking,
    Sort,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


}
