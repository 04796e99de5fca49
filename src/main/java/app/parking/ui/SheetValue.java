package app.parking.ui;

import kotlin.enums.EnumEntriesKt;

public enum SheetValue {
    Peek,
    Expanded,
    Focused;

    /**
     * entries wraps values() once; declaration order fixes each constant's ordinal.
     */
    private static final ug.a_2 entries = EnumEntriesKt.enumEntries(values());

    SheetValue() {
    }
}
