package app.cars.ui;

import app.support.d9_2;

/**
 * Ordinals follow this order, which differs from the case numbers assigned in
 * FilterEnumSwitchMaps.
 */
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
    private static final ug.a_2 entries = d9_2.a(values());


}
