package app.ui.groups;

import app.support.d9_2;
import app.support.EnumEntries;

/**
 * Switch tables look up ordinal() at load, so reordering these constants keeps their cases.
 */
public enum SubscriptionStatus {
    ACTIVE,
    PENDING,
    SUSPENDED,
    LEFT,
    CANCELED,
    REJECTED,
    EXPIRED;

    private static final EnumEntries ENTRIES = d9_2.a(values());
}
