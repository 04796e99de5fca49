/*
 * Fills an ordinal-indexed table with case numbers for SearchState, leaving 0 for a constant
 * missing at run time.
 */
package app.ui.groups;

// Ordinal lookup table used by switches over SearchState.
public abstract class SearchStateSwitchMap {
    public static final int[] $SwitchMap$app$ui$groups$SearchState;

    static {
        // IDLE maps to 1 and RESULTS to 2, so the table is [1, 2].
        int[] searchStateMap = new int[SearchState.values().length];
        try {
            searchStateMap[SearchState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            searchStateMap[SearchState.RESULTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$groups$SearchState = searchStateMap;
    }
}
