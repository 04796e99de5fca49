/*
 * Builds a StrokeStyle of the given width painted with one solid colour.
 */
package app.core2;

import paint.SolidFill;
import shapes.StrokeStyle;

public abstract class DelayPolicies {
    public static final StrokeStyle create(long color, float width) {
        return new StrokeStyle(width, new SolidFill(color));
    }
}
