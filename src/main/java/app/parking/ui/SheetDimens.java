package app.parking.ui;

/**
 * Holds two sheet heights in dp as float constants: 460 expanded and 260 peek.
 */
public abstract class SheetDimens {
   public static final float expandedHeightDp = 460.0F;
   public static final float peekHeightDp = 260.0F;
}
