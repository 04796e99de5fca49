/*
 * Appends a camera callback to a list. A CallbackContainer contributes its inner callback; any
 * other callback is wrapped in a new CallbackAdapter.
 */
package app.support;

import androidx.camera.core.impl.o_2;
import androidx.camera.core.impl.p_2;

import camera.CallbackAdapter;
import camera.CallbackContainer;

import java.util.ArrayList;

public abstract class CameraInfoConverter {
    public static void addConverted(o_2 callback, ArrayList list) {
        if (callback instanceof p_2) {
            throw null;
        }
        // Unwrapping here keeps a container's callback from being wrapped again.
        if (callback instanceof CallbackContainer) {
            list.add(((CallbackContainer) callback).callback);
        } else {
            list.add(new CallbackAdapter(callback));
        }
    }
}
