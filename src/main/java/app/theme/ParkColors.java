/*
 * Immutable palette of twenty-one long values, such as the light and dark sets built in
 * ColorSchemes. equals compares each pair through e0_2.c, hashCode folds Long.hashCode over the
 * same fields in the same order, and toString renders each value through e0_2.i. Constructor
 * parameters are positional and all long, so argument order at every call site must match the
 * field order.
 */
package app.theme;

import o3.e0_2;

public final class ParkColors {

    /**
     * Each field holds whatever long the caller passed; the constructor stores it as given, with
     * no conversion or range check.
     */
    public final long background;
    public final long surface;
    public final long card;
    public final long walletCardBackground;
    public final long textPrimary;
    public final long textSecondary;
    public final long textTertiary;
    public final long textDisabled;
    public final long border;
    public final long divider;
    public final long iconPrimary;
    public final long iconSecondary;
    public final long iconContainer;
    /**
     * In the light scheme this gets the same literal as BrandColors.accentColor.
     */
    public final long yellow;
    public final long yellowPressed;
    public final long error;
    public final long success;
    public final long bottomBarBackground;
    /**
     * In the dark scheme this reuses the yellow literal and in the light scheme the textPrimary
     * one, so editing either of those leaves this value unchanged.
     */
    public final long bottomBarSelected;
    public final long bottomBarUnselected;
    /**
     * ColorSchemes builds this with e0_2.b from a base value and a fraction, 0.36 for light and
     * 0.64 for dark, unlike the other fields, which come straight from t1_2.d.
     */
    public final long scrim;

    /**
     * With twenty-one long parameters a swapped pair still compiles, which is why ColorSchemes
     * labels each group of four arguments with a comment.
     */
    public ParkColors(long background, long surface, long card, long walletCardBackground,
                      long textPrimary, long textSecondary, long textTertiary, long textDisabled,
                      long border, long divider,
                      long iconPrimary, long iconSecondary, long iconContainer,
                      long yellow, long yellowPressed,
                      long error, long success,
                      long bottomBarBackground, long bottomBarSelected, long bottomBarUnselected,
                      long scrim) {
        this.background = background;
        this.surface = surface;
        this.card = card;
        this.walletCardBackground = walletCardBackground;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.textDisabled = textDisabled;
        this.border = border;
        this.divider = divider;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconContainer = iconContainer;
        this.yellow = yellow;
        this.yellowPressed = yellowPressed;
        this.error = error;
        this.success = success;
        this.bottomBarBackground = bottomBarBackground;
        this.bottomBarSelected = bottomBarSelected;
        this.bottomBarUnselected = bottomBarUnselected;
        this.scrim = scrim;
    }

    /**
     * The only accessor; every other value is read through its public final field.
     */
    public long getBackground() { return background; }

    // ── Equals / HashCode / ToString ───────────────────────────────────────
    @Override
    public boolean equals(Object other) {
        // The identity check skips all twenty-one comparisons when an object is compared with
        // itself.
        if (this == other) return true;
        // instanceof rejects null and other types, so equals(null) is false.
        if (!(other instanceof ParkColors)) return false;
        ParkColors colors = (ParkColors) other;
        // Stops at the first differing field; every pair is compared by e0_2.c rather than by ==.
        return e0_2.c(background, colors.background)
                && e0_2.c(surface, colors.surface)
                && e0_2.c(card, colors.card)
                && e0_2.c(walletCardBackground, colors.walletCardBackground)
                && e0_2.c(textPrimary, colors.textPrimary)
                && e0_2.c(textSecondary, colors.textSecondary)
                && e0_2.c(textTertiary, colors.textTertiary)
                && e0_2.c(textDisabled, colors.textDisabled)
                && e0_2.c(border, colors.border)
                && e0_2.c(divider, colors.divider)
                && e0_2.c(iconPrimary, colors.iconPrimary)
                && e0_2.c(iconSecondary, colors.iconSecondary)
                && e0_2.c(iconContainer, colors.iconContainer)
                && e0_2.c(yellow, colors.yellow)
                && e0_2.c(yellowPressed, colors.yellowPressed)
                && e0_2.c(error, colors.error)
                && e0_2.c(success, colors.success)
                && e0_2.c(bottomBarBackground, colors.bottomBarBackground)
                && e0_2.c(bottomBarSelected, colors.bottomBarSelected)
                && e0_2.c(bottomBarUnselected, colors.bottomBarUnselected)
                && e0_2.c(scrim, colors.scrim);
    }

    @Override
    public int hashCode() {
        // Same 31-based fold as SplashState but over twenty-one longs; Long.hashCode(v) is (int)(v
        // ^ (v >>> 32)), so for v = 4294967295L it is -1, and int overflow simply wraps.
        // Reordering these lines changes every hash, so keep them in field order.
        int result = Long.hashCode(background);
        result = 31 * result + Long.hashCode(surface);
        result = 31 * result + Long.hashCode(card);
        result = 31 * result + Long.hashCode(walletCardBackground);
        result = 31 * result + Long.hashCode(textPrimary);
        result = 31 * result + Long.hashCode(textSecondary);
        result = 31 * result + Long.hashCode(textTertiary);
        result = 31 * result + Long.hashCode(textDisabled);
        result = 31 * result + Long.hashCode(border);
        result = 31 * result + Long.hashCode(divider);
        result = 31 * result + Long.hashCode(iconPrimary);
        result = 31 * result + Long.hashCode(iconSecondary);
        result = 31 * result + Long.hashCode(iconContainer);
        result = 31 * result + Long.hashCode(yellow);
        result = 31 * result + Long.hashCode(yellowPressed);
        result = 31 * result + Long.hashCode(error);
        result = 31 * result + Long.hashCode(success);
        result = 31 * result + Long.hashCode(bottomBarBackground);
        result = 31 * result + Long.hashCode(bottomBarSelected);
        result = 31 * result + Long.hashCode(bottomBarUnselected);
        result = 31 * result + Long.hashCode(scrim);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, each formatted by e0_2.i, inside the
        // RalbeToColors( ... ) label.
        return "RalbeToColors("
                + "background=" + e0_2.i(background) + ", "
                + "surface=" + e0_2.i(surface) + ", "
                + "card=" + e0_2.i(card) + ", "
                + "walletCardBackground=" + e0_2.i(walletCardBackground) + ", "
                + "textPrimary=" + e0_2.i(textPrimary) + ", "
                + "textSecondary=" + e0_2.i(textSecondary) + ", "
                + "textTertiary=" + e0_2.i(textTertiary) + ", "
                + "textDisabled=" + e0_2.i(textDisabled) + ", "
                + "border=" + e0_2.i(border) + ", "
                + "divider=" + e0_2.i(divider) + ", "
                + "iconPrimary=" + e0_2.i(iconPrimary) + ", "
                + "iconSecondary=" + e0_2.i(iconSecondary) + ", "
                + "iconContainer=" + e0_2.i(iconContainer) + ", "
                + "yellow=" + e0_2.i(yellow) + ", "
                + "yellowPressed=" + e0_2.i(yellowPressed) + ", "
                + "error=" + e0_2.i(error) + ", "
                + "success=" + e0_2.i(success) + ", "
                + "bottomBarBackground=" + e0_2.i(bottomBarBackground) + ", "
                + "bottomBarSelected=" + e0_2.i(bottomBarSelected) + ", "
                + "bottomBarUnselected=" + e0_2.i(bottomBarUnselected) + ", "
                + "scrim=" + e0_2.i(scrim)
                + ")";
    }
}
