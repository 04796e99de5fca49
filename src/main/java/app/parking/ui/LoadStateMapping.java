/*
 * Builds once, at class load, a table giving each SearchState constant a fixed case number from 1
 * to 4; any constant not listed keeps 0.
 */
package app.parking.ui;

// Maps SearchState ordinals to the case indices used by switch statements.
public abstract class LoadStateMapping {
    public static final int[] $SwitchMap$parkingmap$LoadState;

    static {
        int[] ordinals = new int[SearchState.values().length];
        try {
            // Each entry has its own try, so a constant missing at run time skips only that entry.
            ordinals[SearchState.Idle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SearchState.Loading.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SearchState.Empty.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SearchState.Results.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$parkingmap$LoadState = ordinals;
    }
}
