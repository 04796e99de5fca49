/*
 * Same seven names, same order as MembershipStatus, so matching constants share ordinals.
 */
package app.ui.groups;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SubscriptionStatus {
    ACTIVE,
    PENDING,
    SUSPENDED,
    LEFT,
    CANCELED,
    REJECTED,
    EXPIRED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
