/*
 * Four group member states; GroupMemberStateSwitchMap numbers their ordinals 0 to 3 as cases.
 */
package app.ui.groups;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum GroupMemberState {
    AVAILABLE,
    MEMBER,
    PENDING,
    REJECTED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
