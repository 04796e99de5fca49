/*
 * Two search states indexed by ordinal in SearchStateSwitchMap.
 */
package app.ui.groups;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SearchState {
    IDLE,
    RESULTS;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
