package app.ui.groups;

import app.support.d9_2;
import app.support.EnumEntries;

/**
 * Switch tables map ordinals at load, so constant order sets no case numbers.
 */
public enum MembershipStatus {
    ACTIVE,
    PENDING,
    SUSPENDED,
    LEFT,
    CANCELED,
    REJECTED,
    EXPIRED;

    private static final EnumEntries ENTRIES = d9_2.a(values());
}
