package app.ui.groups;

import app.support.d9_2;
import app.support.EnumEntries;

/**
 * Switch code maps ordinal() at load, so reordering keeps case numbers stable.
 */
public enum MembershipRequestType {
    NEW_MEMBERSHIP,
    ADD_VEHICLE;

    private static final EnumEntries ENTRIES = d9_2.a(values());
}
