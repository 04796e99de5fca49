/*
 * Seven membership states; switch-map tables index by these declaration ordinals, 0 through 6.
 */
package app.ui.groups;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MembershipStatus {
    ACTIVE,
    PENDING,
    SUSPENDED,
    LEFT,
    CANCELED,
    REJECTED,
    EXPIRED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
