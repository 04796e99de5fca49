/*
 * Lazily builds the Filled.KeyboardArrowDown vector icon on the first call and stores it, so later
 * calls return that same ImageVector while cachedIcon stays set.
 */
package app.core2;

import graphics.Cap;
import graphics.ColorTokens;
import graphics.Join;
import graphics.SolidColor;
import java.util.ArrayList;
import vector.Close;
import vector.Color2;
import vector.CurveTo;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.MoveTo;
import vector.RelativeLineTo;

public abstract class IconHolder2 {
    public static ImageVector cachedIcon;

    public static final ImageVector getKeyboardArrowDown() {
        ImageVector imageVector = cachedIcon;
        if (imageVector != null) {
            return imageVector;
        }

        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.KeyboardArrowDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int i = Color2.defaultTint;
        ColorTokens.Companion.getClass();
        SolidColor solidColor = new SolidColor(ColorTokens.defaultColor);
        Cap.Companion.getClass();
        Join.Companion.getClass();
        ArrayList arrayList = new ArrayList(32);
        // The single path, filled with the default solid color, runs (7.41,8.59) → (12,13.17) →
        // (16.59,8.59) → (18,10) → (12,16) → (6,10) → (7.41,8.59) before Close. Each relative step
        // adds to the previous point.
        arrayList.add(new MoveTo(7.41f, 8.59f));
        arrayList.add(new CurveTo(12.0f, 13.17f));
        arrayList.add(new RelativeLineTo(4.59f, -4.58f));
        arrayList.add(new CurveTo(18.0f, 10.0f));
        arrayList.add(new RelativeLineTo(-6.0f, 6.0f));
        arrayList.add(new RelativeLineTo(-6.0f, -6.0f));
        arrayList.add(new RelativeLineTo(1.41f, -1.41f));
        arrayList.add(Close.instance);
        ImageVectorBuilder.addPath(imageVectorBuilder, arrayList, solidColor);
        ImageVector build = imageVectorBuilder.build();
        // The icon is stored before it is returned, so the next call takes the early return above.
        cachedIcon = build;
        return build;
    }
}
