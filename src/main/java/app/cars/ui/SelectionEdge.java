package app.cars.ui;

import kotlin.enums.EnumEntriesKt;

/**
 * Ordinals follow declaration order, so Start is 0 and End is 1.
 */
public enum SelectionEdge {
    Start,
    End,
    ;
    private static final ug.a_2 entries = EnumEntriesKt.enumEntries(values());


}
