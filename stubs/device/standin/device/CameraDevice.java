// Stands in for the device's camera under CameraX (ProcessCameraProvider), which does not run under
// Robolectric: the provider is ready at once, binding gives a camera whose torch state is kept in
// [torch], and the analyzer set on an ImageAnalysis gets the frames the tester films with [film].
// Test scope: the shadows are registered for every test in robolectric.properties.
package standin.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

public final class CameraDevice {
    /** Whether the bound camera's torch is on. */
    public static volatile boolean torch;
    private static Executor executor;
    private static ImageAnalysis.Analyzer analyzer;

    private CameraDevice() {}

    /** Hands [frame] to the analyzer that the app set, on its executor, as the camera would. */
    public static void film(Bitmap frame) {
        Executor target = executor;
        ImageAnalysis.Analyzer current = analyzer;
        if (target != null && current != null) target.execute(() -> current.analyze(new Frame(frame)));
    }

    private static final CameraControl CONTROL = new CameraControl() {
        @Override public ListenableFuture<Void> enableTorch(boolean on) { torch = on; return Futures.immediateFuture(null); }
        @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> cancelFocusAndMetering() { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setZoomRatio(float ratio) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Void> setLinearZoom(float zoom) { return Futures.immediateFuture(null); }
        @Override public ListenableFuture<Integer> setExposureCompensationIndex(int index) { return Futures.immediateFuture(index); }
    };

    private static final Camera CAMERA = new Camera() {
        @Override public CameraControl getCameraControl() { return CONTROL; }
        @Override public CameraInfo getCameraInfo() { return null; }
        @Override public CameraConfig getExtendedConfig() { return null; }
    };

    /** One filmed frame, upright. */
    private static final class Frame implements ImageProxy {
        private final Bitmap bitmap;
        private Rect crop;

        Frame(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.crop = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override public void close() {}
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return bitmap.getHeight(); }
        @Override public int getWidth() { return bitmap.getWidth(); }
        @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }
        @Override public Image getImage() { return null; }
        /** A new mutable bitmap of the frame, as a camera's image converts to. */
        @Override public Bitmap toBitmap() { return bitmap.copy(Bitmap.Config.ARGB_8888, true); }
        @Override public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
                @Override public long getTimestamp() { return 0L; }
                @Override public int getRotationDegrees() { return 0; }
                @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
                @Override public void populateExifData(ExifData.Builder builder) {}
            };
        }
    }

    /** Robolectric shadow: the camera provider is ready at once. */
    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion", isInAndroidSdk = false)
    public static final class ProviderShadow {
        @Implementation
        public ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            return Futures.immediateFuture(ReflectionHelpers.getStaticField(ProcessCameraProvider.class, "sAppInstance"));
        }
    }

    /** Robolectric shadow: binding gives the stand-in camera; unbinding does nothing. */
    @Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
    public static final class BindingShadow {
        @Implementation
        public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            return CAMERA;
        }

        @Implementation
        public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup group) {
            return CAMERA;
        }

        @Implementation
        public void unbindAll() {}
    }

    /** Robolectric shadow: the analyzer set on an ImageAnalysis gets the filmed frames. */
    @Implements(value = ImageAnalysis.class, isInAndroidSdk = false)
    public static final class AnalysisShadow {
        @Implementation
        public void setAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
            CameraDevice.executor = executor;
            CameraDevice.analyzer = analyzer;
        }

        @Implementation
        public void clearAnalyzer() {
            CameraDevice.executor = null;
            CameraDevice.analyzer = null;
        }
    }
}
