package app.cars.ui;

import kotlin.enums.EnumEntriesKt;

/**
 * Completed is ordinal 0 and Open is 1. Reordering the constants swaps them.
 */
public enum ReservationStatus {
    Completed,
    Open,
    ;
    private static final ug.a_2 entries = EnumEntriesKt.enumEntries(values());


}
