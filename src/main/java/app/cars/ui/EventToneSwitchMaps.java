/*
 * Builds two int tables once, at class initialization, that map CarEventType and StatusTone
 * ordinals to switch case numbers starting at 1. Each table is sized by the enum's
 * values().length, so it has a slot for every constant, and a slot never assigned stays 0.
 */
package app.cars.ui;

public abstract class EventToneSwitchMaps {
    public static final int[] $SwitchMap$cars$CarEventType;
    public static final int[] $SwitchMap$cars$StatusTone;

    // entries missing at runtime are skipped
    static {
        // CarEventType follows declaration order: History (ordinal 0) maps to 1 and Completed
        // (ordinal 7) maps to 8.
        int[] map = new int[CarEventType.values().length];
        // A NoSuchFieldError for one constant leaves its slot at 0 without stopping the later
        // assignments.
        try {
            int history = CarEventType.History.ordinal();
            map[history] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int clock = CarEventType.Clock.ordinal();
            map[clock] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            int cash = CarEventType.Cash.ordinal();
            map[cash] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            int parking = CarEventType.Parking.ordinal();
            map[parking] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            int building = CarEventType.Building.ordinal();
            map[building] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            int entry = CarEventType.Entry.ordinal();
            map[entry] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            int exit = CarEventType.Exit.ordinal();
            map[exit] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            int completed = CarEventType.Completed.ordinal();
            map[completed] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$cars$CarEventType = map;
        // StatusTone also follows declaration order: Normal is 1, Danger is 2 and Success is 3.
        int[] toneMap = new int[StatusTone.values().length];
        try {
            int normal = StatusTone.Normal.ordinal();
            toneMap[normal] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int danger = StatusTone.Danger.ordinal();
            toneMap[danger] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            int success = StatusTone.Success.ordinal();
            toneMap[success] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$cars$StatusTone = toneMap;
    }
}
