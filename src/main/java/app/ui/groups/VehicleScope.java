package app.ui.groups;

import app.support.d9_2;
import app.support.EnumEntries;

/**
 * Switch tables map ordinal() at load, so constant order sets no case numbers.
 */
public enum VehicleScope {
    USER_ONLY,
    SINGLE_VEHICLE,
    MULTIPLE_VEHICLES,
    ALL_REGISTERED_VEHICLES;

    private static final EnumEntries ENTRIES = d9_2.a(values());
}
