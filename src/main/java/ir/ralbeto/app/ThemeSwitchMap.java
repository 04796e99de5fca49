/*
 * Maps each ThemeMode ordinal to switch case 1, 2 or 3 (SYSTEM, LIGHT, DARK); constants missing at
 * runtime leave 0.
 */
package ir.ralbeto.app;

import app.viewmodel.ThemeMode;

public abstract class ThemeSwitchMap {
    /**
     * Sized by ThemeMode.values(), so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$kf$ThemeMode;

    static {
        int[] switchMap = new int[ThemeMode.values().length];
        try {
            switchMap[ThemeMode.SYSTEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeMode.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ThemeMode.DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kf$ThemeMode = switchMap;
    }
}
