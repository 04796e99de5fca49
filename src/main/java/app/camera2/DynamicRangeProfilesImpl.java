/*
 * Adapts a platform DynamicRangeProfiles to DynamicRangeProfilesSupport by translating its long
 * profile constants into d0_2 values. Both the supported set and the per-range constraints pass
 * through toDynamicRanges, which looks each constant up in DynamicRangeLookup.PROFILE_MAP. The
 * reverse direction, from a requested range to a constant, goes through
 * DynamicRangeLookup.findProfile.
 */
package app.camera2;

import app.compose.runtime.d0_2;
import android.hardware.camera2.params.DynamicRangeProfiles;
import app.core2.Checks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DynamicRangeProfilesImpl implements DynamicRangeProfilesSupport {
    public final DynamicRangeProfiles mProfiles;

    /**
     * A non-null argument of another type fails with ClassCastException here rather than on first
     * use.
     */
    public DynamicRangeProfilesImpl(Object obj) {
        this.mProfiles = (DynamicRangeProfiles) obj;
    }

    /**
     * Empty input returns the shared immutable empty set; otherwise the result is read-only, and
     * constants that map to the same range collapse into one entry.
     */
    public static Set toDynamicRanges(Set set) {
        if (set.isEmpty()) {
            return Collections.EMPTY_SET;
        }
        HashSet hashSet = new HashSet(set.size());
        Iterator it = set.iterator();
        while (it.hasNext()) {
            long longValue = ((Long) it.next()).longValue();
            d0_2 dynamicRange = (d0_2) DynamicRangeLookup.PROFILE_MAP.get(Long.valueOf(longValue));
            // A constant missing from PROFILE_MAP aborts the whole conversion instead of being
            // skipped.
            Checks.checkNotNull(dynamicRange, "Dynamic range profile cannot be converted to a DynamicRange object: " + longValue);
            hashSet.add(dynamicRange);
        }
        return Collections.unmodifiableSet(hashSet);
    }

    @Override
    public final Set getCaptureRequestConstraints(d0_2 dynamicRange) {
        // An unknown range yields a null profile and is rejected before the platform is queried.
        Long findProfile = DynamicRangeLookup.findProfile(dynamicRange, this.mProfiles);
        Checks.check("DynamicRange is not supported: " + dynamicRange, findProfile != null);
        return toDynamicRanges(this.mProfiles.getProfileCaptureRequestConstraints(findProfile.longValue()));
    }

    @Override
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        return this.mProfiles;
    }

    @Override
    public final Set getSupportedDynamicRanges() {
        return toDynamicRanges(this.mProfiles.getSupportedProfiles());
    }
}
