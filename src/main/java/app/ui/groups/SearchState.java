package app.ui.groups;

import app.support.d9_2;
import app.support.EnumEntries;

/**
 * Switch tables read ordinal() at load, so declaration order sets no case numbers.
 */
public enum SearchState {
    IDLE,
    RESULTS;

    private static final EnumEntries ENTRIES = d9_2.a(values());
}
