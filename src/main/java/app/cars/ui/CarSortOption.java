package app.cars.ui;

import app.support.d9_2;

/**
 * Ordinals follow declaration order, and reordering the constants shifts every ordinal().
 */
public enum CarSortOption {
    Date,
    Parking,
    Sort,
    ;
    private static final ug.a_2 entries = d9_2.a(values());


}
