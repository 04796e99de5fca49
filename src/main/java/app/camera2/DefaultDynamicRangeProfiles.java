/*
 * Fallback support that knows only the range d0_2.d. It reports that range as the sole supported
 * one and as its own only capture constraint, and rejects any other range through Checks.check.
 */
package app.camera2;

import app.compose.runtime.d0_2;
import android.hardware.camera2.params.DynamicRangeProfiles;
import app.adapter.TypedAdapter;
import app.core2.Checks;

import java.util.Collections;
import java.util.Set;

public final class DefaultDynamicRangeProfiles implements DynamicRangeProfilesSupport {
    public static final TypedAdapter DEFAULT_CONVERTER = new TypedAdapter(27, new DefaultDynamicRangeProfiles());
    public static final Set SUPPORTED_RANGES = Collections.singleton(d0_2.d);

    @Override
    public final Set getCaptureRequestConstraints(d0_2 dynamicRange) {
        boolean equals = d0_2.d.equals(dynamicRange);
        Checks.check("DynamicRange is not supported: " + dynamicRange, equals);
        return SUPPORTED_RANGES;
    }

    @Override
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        // No platform profiles object backs this variant, so callers always get null here.
        return null;
    }

    @Override
    public final Set getSupportedDynamicRanges() {
        return SUPPORTED_RANGES;
    }
}
