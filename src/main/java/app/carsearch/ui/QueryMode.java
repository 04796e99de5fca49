package app.carsearch.ui;

public enum QueryMode
{
    BY_PLATE, BY_OWNER;

    /**
     * Returns the same ENTRIES object every time. It is built once at class load.
     */
    public static ug.a_2 getEntries()
    {
        return ENTRIES;
    }

    private static final ug.a_2 ENTRIES = ma.d9_2.a(values());
}
