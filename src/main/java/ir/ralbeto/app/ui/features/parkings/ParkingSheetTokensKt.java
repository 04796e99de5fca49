/*
 * Maps parking-sheet color names to roles in the current RalbeToTheme palette, and each getter
 * returns a packed color long. Several names share a role. Item background and detail chip both
 * return iconContainer, and outline gray and sheet border both return border. Sheet background
 * uses card, while the container color uses background. Callers must be inside composition, since
 * every getter works through the composer it is given.
 */
package ir.ralbeto.app.ui.features.parkings;

import ir.ralbeto.app.ui.theme.RalbeToTheme;

import runtime.Composer;
import runtime.ComposerImpl;

/**
 * Each getter reads the current RalbeToTheme colors inside its own replace group, so the values
 * follow theme changes. The color names describe intent; the actual hue comes from the theme role.
 */
public final class ParkingSheetTokensKt {
    public static final long getCloseRed(Composer composer, int changed) {
        // The cast assumes the runtime ComposerImpl. Any other Composer implementation throws
        // ClassCastException here, as in every getter below.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Each getter uses its own distinct group key, and each start call is matched by
        // end(false) on the single path to the return.
        composerImpl.startReplaceGroup(-1095684812);
        // This returns the error role, so the close color follows whatever the theme uses for
        // errors.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).error;
        composerImpl.end(false);
        return value;
    }

    public static final long getDetailChipBg(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-177345004);
        // This is the same iconContainer role as getItemBg, so changing that role recolors both
        // chips and items.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).iconContainer;
        composerImpl.end(false);
        return value;
    }

    public static final long getHandleColor(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-536129142);
        // The drag handle uses the textDisabled role.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).textDisabled;
        composerImpl.end(false);
        return value;
    }

    public static final long getItemBg(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-1043920044);
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).iconContainer;
        composerImpl.end(false);
        return value;
    }

    public static final long getItemBgSelected(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-1630297420);
        // A selected item uses surface while an unselected one uses iconContainer. Selection is
        // shown only by the contrast between those two roles.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).surface;
        composerImpl.end(false);
        return value;
    }

    public static final long getOpenGreen(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(244388174);
        // The open state uses the success role, which pairs with the error role of getCloseRed.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).success;
        composerImpl.end(false);
        return value;
    }

    public static final long getOutlineGray(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-1159000906);
        // This shares the border role with getSheetBorder.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).border;
        composerImpl.end(false);
        return value;
    }

    public static final long getPrimaryYellow(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-289667116);
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).yellow;
        composerImpl.end(false);
        return value;
    }

    public static final long getSheetBg(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-1322359304);
        // This returns card, which differs from parkingSheetContainerColor, which returns
        // background.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).card;
        composerImpl.end(false);
        return value;
    }

    public static final long getSheetBorder(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-817942);
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).border;
        composerImpl.end(false);
        return value;
    }

    public static final long getTextPrimary(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(981124118);
        // This returns the theme's textPrimary role directly.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).textPrimary;
        composerImpl.end(false);
        return value;
    }

    public static final long getTextSecondary(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1774367986);
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).textSecondary;
        composerImpl.end(false);
        return value;
    }

    public static final long parkingSheetContainerColor(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-1358892398);
        // This returns the palette background, the same value the cars skeleton tests for
        // darkness.
        long value = RalbeToTheme.INSTANCE.getColors(composerImpl, 6).background;
        composerImpl.end(false);
        return value;
    }
}
