// Stands in for the device's OpenGL ES driver (EGL) under the map renderer: MapLibre's texture-view
// render thread keeps an EGL holder whose fields come from EGL10, which the JVM cannot load (its
// native class setup has no library here). With this shadow the holder is made and cleaned up without
// touching EGL; the render thread waits for a surface that never comes, so nothing is drawn. Test scope,
// registered for every test in robolectric.properties.
package standin.device;

import android.view.TextureView;
import java.lang.ref.WeakReference;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.maplibre.android.maps.renderer.textureview.GLTextureViewRenderThread$EGLHolder", isInAndroidSdk = false)
public class MapGlDriver {
    @Implementation
    protected void __constructor__(WeakReference<TextureView> textureView, boolean translucentSurface) {}

    @Implementation
    protected void cleanup() {}
}
