/*
 * Common view over supported ranges, per-range request constraints and the platform profiles
 * object, which may be null.
 */
package app.camera2;

import app.compose.runtime.d0_2;
import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

public interface DynamicRangeProfilesSupport {
    Set getCaptureRequestConstraints(d0_2 dynamicRange);
    DynamicRangeProfiles getDynamicRangeProfiles();
    Set getSupportedDynamicRanges();
}
