/*
 * Two reservation states, Completed and Open, listed in entries in that order.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationStatus {
    Completed,
    Open,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


}
