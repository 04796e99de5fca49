package app.theme;

import o3.e0_2;
import o3.t1_2;

import u2.v2_2;

public abstract class ColorSchemes {

    /**
     * Arguments follow the ParkColors constructor order, and the inline labels must follow it when
     * a field moves. yellow uses the same value as BrandColors.accentColor.
     */
    public static final ParkColors light = new ParkColors(
            // background, surface, card, walletCardBackground
            t1_2.d(4294967295L), t1_2.d(4294967295L), t1_2.d(4294967295L), t1_2.d(4280491808L),
            // textPrimary, textSecondary, textTertiary, textDisabled
            t1_2.d(4280491808L), t1_2.d(4284440415L), t1_2.d(4287532691L), t1_2.d(4291085508L),
            // border, divider, iconPrimary, iconSecondary
            t1_2.d(4293256677L), t1_2.d(4292927712L), t1_2.d(4280491808L), t1_2.d(4285493103L),
            // iconContainer, yellow, yellowPressed, error
            t1_2.d(4293980400L), t1_2.d(4294630400L), t1_2.d(4292920576L), t1_2.d(4292030255L),
            // success, bottomBarBackground, bottomBarSelected, bottomBarUnselected
            t1_2.d(4281236786L), t1_2.d(4294309365L), t1_2.d(4280491808L), t1_2.d(4287532691L),
            // scrim
            e0_2.b(t1_2.d(4278190080L), 0.36F)
    );

    /**
     * Same argument order as light. Only scrim goes through e0_2.b, with 0.64F here and 0.36F in
     * light.
     */
    public static final ParkColors dark = new ParkColors(
            // background, surface, card, walletCardBackground
            t1_2.d(4279505940L), t1_2.d(4279966491L), t1_2.d(4280558628L), t1_2.d(4279769112L),
            // textPrimary, textSecondary, textTertiary, textDisabled
            t1_2.d(4293783021L), t1_2.d(4290295992L), t1_2.d(4287598479L), t1_2.d(4284440415L),
            // border, divider, iconPrimary, iconSecondary
            t1_2.d(4281348144L), t1_2.d(4280953386L), t1_2.d(4293783021L), t1_2.d(4290295992L),
            // iconContainer, yellow, yellowPressed, error
            t1_2.d(4280953386L), t1_2.d(4294366279L), t1_2.d(4292457774L), t1_2.d(4294937216L),
            // success, bottomBarBackground, bottomBarSelected, bottomBarUnselected
            t1_2.d(4284403575L), t1_2.d(4280295456L), t1_2.d(4294366279L), t1_2.d(4288322202L),
            // scrim
            e0_2.b(t1_2.d(4278190080L), 0.64F)
    );

    /**
     * Declared last, so light and dark are already set when this initializer runs.
     */
    public static final v2_2 themeProvider = new v2_2(DefaultColorsFactory.INSTANCE);
}
