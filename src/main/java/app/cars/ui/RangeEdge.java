/*
 * Two-value enum naming the start or end edge of a range.
 */
package app.cars.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RangeEdge {
    Start,
    End,
    ;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


}
