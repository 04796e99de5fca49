package app.ui.groups;

import app.support.d9_2;
import app.support.EnumEntries;

/**
 * Switch tables index ordinal(), so the case numbers do not follow declaration order.
 */
public enum GroupMemberState {
    AVAILABLE,
    MEMBER,
    PENDING,
    REJECTED;

    private static final EnumEntries ENTRIES = d9_2.a(values());
}
