package app.cars.ui;

import app.support.d9_2;

/**
 * Completed is ordinal 0 and Open is 1. Reordering the constants swaps them.
 */
public enum ReservationStatus {
    Completed,
    Open,
    ;
    private static final ug.a_2 entries = d9_2.a(values());


}
