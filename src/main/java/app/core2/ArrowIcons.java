/*
 * Lazily builds a 24 by 24 filled vector icon whose path traces a right-pointing chevron. It
 * stores the icon in a static field and returns that same instance on later calls.
 */
package app.core2;

import java.util.ArrayList;

public abstract class ArrowIcons {
    public static app.vector.ImageVector cachedIcon;

    /**
     * Returns the cached icon if one is set. Otherwise it builds the icon once and stores it, so
     * repeated calls share one ImageVector.
     */
    public static final app.vector.ImageVector getKeyboardArrowRight() {
        app.vector.ImageVector imageVector = cachedIcon;
        if (imageVector != null) {
            return imageVector;
        }
        app.vector.ImageVectorBuilder builder = new app.vector.ImageVectorBuilder(
                "Filled.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f,
                0L,
                0,
                false, 96);
        int fillType = app.vector.Color2.defaultFillType;
        app.graphics.ColorTokens.Companion.getClass();
        app.graphics.SolidColor solidColor = new app.graphics.SolidColor(app.graphics.ColorTokens.amberColor);
        app.graphics.BrushTokens.Companion.getClass();
        app.graphics.Join.Companion.getClass();
        // Eight path nodes follow: a start point, three absolute points, three relative lines and
        // a close. The finished path is filled with the amber SolidColor.
        ArrayList nodes = new ArrayList(32);
        nodes.add(new app.vector.MoveTo(8.59f, 16.59f));
        nodes.add(new app.vector.CurveTo(13.17f, 12.0f));
        nodes.add(new app.vector.CurveTo(8.59f, 7.41f));
        nodes.add(new app.vector.CurveTo(10.0f, 6.0f));
        nodes.add(new app.vector.RelativeLineTo(6.0f, 6.0f));
        nodes.add(new app.vector.RelativeLineTo(-6.0f, 6.0f));
        nodes.add(new app.vector.RelativeLineTo(-1.41f, -1.41f));
        nodes.add(app.vector.Close.lightGreyColor);
        app.vector.ImageVectorBuilder.addPaths(builder, nodes, solidColor);
        app.vector.ImageVector built = builder.build();
        cachedIcon = built;
        return built;
    }
}
