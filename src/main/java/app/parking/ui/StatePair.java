package app.parking.ui;

import u2.b1_2;

/**
 * Holds two b1_2 values; neither field changes after construction.
 */
public final class StatePair {
    public final b1_2 first;
    public final b1_2 second;

    public StatePair(b1_2 mutableState, b1_2 mutableState2) {
        this.first = mutableState;
        this.second = mutableState2;
    }
}
