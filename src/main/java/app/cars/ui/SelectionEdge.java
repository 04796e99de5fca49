/*
 * Two-value enum naming the start or end edge of a selection.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionEdge {
    Start,
    End,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


}
