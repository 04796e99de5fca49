/*
 * Builds the "Filled.Notifications" vector icon on first request and caches it in a static field,
 * so every later call returns the same instance. The icon is a single path filled with the default
 * fill colour.
 */
package app.core2;

import androidx.camera.core.impl.b2_2;
import paint.ColorTokens;
import paint.SolidFill;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public abstract class NotificationIcons {
    public static VectorIcon notificationsIcon;

    public static final VectorIcon getNotificationsIcon() {
        VectorIcon imageVector = notificationsIcon;
        // Returns the icon cached by an earlier call; the icon is built only while the field is
        // still null.
        if (imageVector != null) {
            return imageVector;
        }
        VectorIconBuilder imageVectorBuilder = new VectorIconBuilder("Filled.Notifications", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        SolidFill solidColor = new SolidFill(ColorTokens.defaultFill);
        b2_2 path = new b2_2(5);
        path.r(12.0f, 22.0f);
        path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        path.n(-4.0f);
        path.g(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
        path.d();
        path.r(18.0f, 16.0f);
        path.w(-5.0f);
        path.g(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f);
        path.p(13.5f, 4.0f);
        path.g(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f);
        path.t(-1.5f, 0.67f, -1.5f, 1.5f);
        path.w(0.68f);
        path.f(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f);
        path.w(5.0f);
        path.q(-2.0f, 2.0f);
        path.w(1.0f);
        path.n(16.0f);
        path.w(-1.0f);
        path.q(-2.0f, -2.0f);
        path.d();
        // Adds the finished path to the builder with the solid fill before build creates the icon.
        VectorIconBuilder.addPath(imageVectorBuilder, path.d, solidColor);
        VectorIcon icon = imageVectorBuilder.build();
        // Stored before returning, so the path drawing above runs only on the first call.
        notificationsIcon = icon;
        return icon;
    }
}
