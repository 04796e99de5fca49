/*
 * Lists the three positions a sheet can take, also exposed as Kotlin EnumEntries.
 */
package app.parking.ui;

import kotlin.enums.EnumEntriesKt;

public enum SheetValue {
    Peek,
    Expanded,
    Focused;

    private static final kotlin.enums.EnumEntries<SheetValue> entries = EnumEntriesKt.enumEntries(values());

    SheetValue() {
    }
}
