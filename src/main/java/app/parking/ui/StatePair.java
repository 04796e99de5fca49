package app.parking.ui;

import androidx.compose.runtime.MutableState;

/**
 * Holds two MutableState values; neither field changes after construction.
 */
public final class StatePair {
    public final MutableState first;
    public final MutableState second;

    public StatePair(MutableState mutableState, MutableState mutableState2) {
        this.first = mutableState;
        this.second = mutableState2;
    }
}
