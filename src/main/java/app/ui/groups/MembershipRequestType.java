/*
 * Two request types; only NEW_MEMBERSHIP lets GroupMembersFilterLambda auto-pick a lone car.
 */
package app.ui.groups;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MembershipRequestType {
    NEW_MEMBERSHIP,
    ADD_VEHICLE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
