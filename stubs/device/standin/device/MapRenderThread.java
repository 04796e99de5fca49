// Stands in for the map renderer's GL thread (MapLibre's GLTextureViewRenderThread), which needs the
// device's EGL and does not run under Robolectric: the thread takes no EGL context and draws
// nothing; it runs the events queued to it and ends when the map is destroyed. Test scope, registered
// in robolectric.properties.
package standin.device;

import java.util.LinkedList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "org.maplibre.android.maps.renderer.textureview.GLTextureViewRenderThread", isInAndroidSdk = false)
public class MapRenderThread {
    @RealObject
    private Object thread;

    @Implementation
    protected void run() {
        Object lock = ReflectionHelpers.getField(thread, "lock");
        LinkedList<Runnable> events = ReflectionHelpers.getField(thread, "eventQueue");
        while (true) {
            Runnable event;
            synchronized (lock) {
                while (events.isEmpty() && !(Boolean) ReflectionHelpers.getField(thread, "shouldExit")) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if ((Boolean) ReflectionHelpers.getField(thread, "shouldExit")) {
                    ReflectionHelpers.setField(thread, "exited", true);
                    lock.notifyAll();
                    return;
                }
                event = events.removeFirst();
            }
            event.run();
        }
    }

    /** The thread's EGL holder: no EGL display or context is made. */
    @Implements(className = "org.maplibre.android.maps.renderer.textureview.GLTextureViewRenderThread$EGLHolder", isInAndroidSdk = false)
    public static class EglHolder {
        @Implementation
        protected void __constructor__(java.lang.ref.WeakReference<?> view, boolean translucentSurface) {
        }
    }
}
