package app.cars.ui;

import kotlin.enums.EnumEntriesKt;

/**
 * Same constants as SelectionEdge, but a separate type, so values don't convert between them.
 */
public enum RangeEdge {
    Start,
    End,
    ;
    private static final ug.a_2 entries = EnumEntriesKt.enumEntries(values());


}
