package app.parking.ui;

import app.support.d9_2;

public enum SheetValue {
    Peek,
    Expanded,
    Focused;

    /**
     * entries wraps values() once; declaration order fixes each constant's ordinal.
     */
    private static final ug.a_2 entries = d9_2.a(values());

    SheetValue() {
    }
}
