/*
 * Converts surface rotation codes to degrees and combines a destination and a source rotation into
 * a relative image rotation, logging at verbose level.
 */
package app.core2;

import app.common.ComposerUtils;
import app.compose.runtime.Log2;

public abstract class CameraOrientationUtil {
    public static int getRelativeImageRotation(int i, boolean z, int i2) {
        // Same facing adds the two angles and opposite facing subtracts them. For dest 90 and
        // source 270 this gives 0 or 180, and the +360 keeps the result non-negative for inputs
        // under 360.
        int i3 = (i + i2) % 360;
        if (z) {
            i3 = ((i2 - i) + 360) % 360;
        }
        if (Log2.isLoggable(2, "CameraOrientationUtil")) {
            Log2.log("CameraOrientationUtil",
                    TextUtils2.startWithTwoInts(i, i2, "getRelativeImageRotation: destRotationDegrees=",
                            ", sourceRotationDegrees=", ", isOppositeFacing=")
                            .append(z).append(", result=").append(i3).toString());
        }
        return i3;
    }

    public static int getDegreesFromSurfaceRotation(int i) {
        if (i == 0) {
            return 0;
        }
        if (i == 1) {
            return 90;
        }
        if (i == 2) {
            return 180;
        }
        // Only codes 0 to 3 are accepted, each one step of 90 degrees; any other code throws.
        if (i != 3) {
            throw new IllegalArgumentException(ComposerUtils.appendInt(i, "Unsupported surface rotation: "));
        }
        return 270;
    }
}
