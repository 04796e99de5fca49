/*
 * Returns the caller's application context, adjusted so that it keeps the caller's attribution
 * tag. On newer platform levels it also keeps the value that k0_2.c reports for the caller.
 */
package app.core2;

import android.content.Context;
import android.os.Build;

import androidx.camera.core.impl.k0_2;

import app.compat2.AttributionApi;

import java.util.Objects;

public abstract class ContextUtil {
    public static Context wrapApplicationContext(Context context) {
        Context context2;
        Context applicationContext = context.getApplicationContext();
        int i = Build.VERSION.SDK_INT;
        // On API 34 and up, if the k0_2.c value differs between the two contexts, k0_2.a of the
        // application context is used in its place.
        if (i >= 34) {
            int contextId = k0_2.c(context);
            if (contextId != k0_2.c(applicationContext)) {
                applicationContext = k0_2.a(applicationContext, contextId);
            }
        }
        if (i >= 30) {
            String attributionTag = AttributionApi.getAttributionTag(context);
            Object attributionTag2 = AttributionApi.getAttributionTag(applicationContext);
            // Objects.equals allows either tag to be null. When the tags differ, the method
            // returns a new attribution context that carries the caller's tag.
            if (!Objects.equals(attributionTag, attributionTag2)) {
                context2 = AttributionApi.createAttributionContext(applicationContext, attributionTag);
                return context2;
            }
        }
        return applicationContext;
    }
}
