/*
 * Builds a DisplayDensity from the context's display density and font scale, with a converter
 * taken from ScaleConverterTable for that font scale.
 */
package app.core2;

import android.content.Context;
import fontscale.ScaleConverter;
import fontscale.ScaleConverterTable;
import units.DisplayDensity;
import units.LinearScaleConverter;

public abstract class TextScaleFactory {
    public static final DisplayDensity createTextScale(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float density = context.getResources().getDisplayMetrics().density;
        ScaleConverter scale = ScaleConverterTable.forScale(fontScale);
        // When the table has no converter for this font scale, a LinearScaleConverter built from
        // the same scale is used instead.
        if (scale == null) {
            scale = new LinearScaleConverter(fontScale);
        }
        return new DisplayDensity(density, fontScale, scale);
    }
}
