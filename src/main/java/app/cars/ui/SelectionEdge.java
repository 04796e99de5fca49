package app.cars.ui;

import app.support.d9_2;

/**
 * Ordinals follow declaration order, so Start is 0 and End is 1.
 */
public enum SelectionEdge {
    Start,
    End,
    ;
    private static final ug.a_2 entries = d9_2.a(values());


}
