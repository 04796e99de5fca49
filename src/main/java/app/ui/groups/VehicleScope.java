/*
 * Four vehicle scopes; each switch-map class numbers these ordinals in its own order.
 */
package app.ui.groups;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum VehicleScope {
    USER_ONLY,
    SINGLE_VEHICLE,
    MULTIPLE_VEHICLES,
    ALL_REGISTERED_VEHICLES;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
