/*
 * Builds int tables once, at class initialization, that map CarFilterField and SortOrder ordinals
 * to switch case numbers from 1 upward. Each array is sized by values().length, and a slot left
 * unassigned stays 0.
 */
package app.cars.ui;

public abstract class FilterEnumSwitchMaps {
    public static final int[] $SwitchMap$cars$CarFilterField;
    public static final int[] $SwitchMap$cars$SortOrder;

    // entries missing at runtime are skipped
    static {
        // Case numbers here do not follow declaration order: Traffic 1, Clock 2, Duration 3, Cash
        // 4, Parking 5, Entry 6, LowestFee 7, Exit 8, HighestFee 9, Completed 10, Sort 11. For
        // example, Duration has ordinal 10 but case 3, and Sort has ordinal 4 but case 11.
        int[] map = new int[CarFilterField.values().length];
        // Each assignment has its own try block, so one failure cannot stop the ones after it.
        try {
            int traffic = CarFilterField.Traffic.ordinal();
            map[traffic] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int clock = CarFilterField.Clock.ordinal();
            map[clock] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Duration is read third although it is the last declared constant.
        try {
            int duration = CarFilterField.Duration.ordinal();
            map[duration] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            int cash = CarFilterField.Cash.ordinal();
            map[cash] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            int parking = CarFilterField.Parking.ordinal();
            map[parking] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            int entry = CarFilterField.Entry.ordinal();
            map[entry] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            int lowestFee = CarFilterField.LowestFee.ordinal();
            map[lowestFee] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            int exit = CarFilterField.Exit.ordinal();
            map[exit] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            int highestFee = CarFilterField.HighestFee.ordinal();
            map[highestFee] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            int completed = CarFilterField.Completed.ordinal();
            map[completed] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            int sort = CarFilterField.Sort.ordinal();
            map[sort] = 11;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$cars$CarFilterField = map;
        // SortOrder is filled in declaration order, so each case number is the ordinal plus one:
        // Latest is 1 and ShortestDuration is 6.
        int[] sortMap = new int[SortOrder.values().length];
        try {
            int latest = SortOrder.Latest.ordinal();
            sortMap[latest] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int highestFee = SortOrder.HighestFee.ordinal();
            sortMap[highestFee] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            int lowestFee = SortOrder.LowestFee.ordinal();
            sortMap[lowestFee] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            int mostTraffic = SortOrder.MostTraffic.ordinal();
            sortMap[mostTraffic] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            int longestDuration = SortOrder.LongestDuration.ordinal();
            sortMap[longestDuration] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            int shortestDuration = SortOrder.ShortestDuration.ordinal();
            sortMap[shortestDuration] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$cars$SortOrder = sortMap;
    }
}
