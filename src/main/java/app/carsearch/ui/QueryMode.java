/*
 * Two search modes, by plate or by owner; getEntries returns one entry list built once from
 * values().
 */
package app.carsearch.ui;

public enum QueryMode
{
    BY_PLATE, BY_OWNER;

    public static kotlin.enums.EnumEntries<QueryMode> getEntries()
    {
        return ENTRIES;
    }

    private static final kotlin.enums.EnumEntries<QueryMode> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
