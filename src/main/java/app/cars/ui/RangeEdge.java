package app.cars.ui;

import app.support.d9_2;

/**
 * Same constants as SelectionEdge, but a separate type, so values don't convert between them.
 */
public enum RangeEdge {
    Start,
    End,
    ;
    private static final ug.a_2 entries = d9_2.a(values());


}
