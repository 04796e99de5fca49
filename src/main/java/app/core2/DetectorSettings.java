/*
 * Immutable value object that copies five settings from a Builder, then compares and hashes by
 * those fields.
 */
package app.core2;

import app.base.ObjectUtils;
import app.settings.Builder;

import java.util.Arrays;

public final class DetectorSettings {
    public final Predicate6 enableAllPotentialBarcodes;
    public final Boolean enabled;
    public final Body2 format;
    public final LoadState primaryOptions;
    public final LoadState secondaryOptions;

    /**
     * Each builder field is cast to its declared type, so a builder holding a value of another
     * type throws ClassCastException here.
     */
    public DetectorSettings(Builder builder) {
        this.enableAllPotentialBarcodes = (Predicate6) builder.enableAllPotentialBarcodes;
        this.enabled = (Boolean) builder.enabled;
        this.format = (Body2) builder.format;
        this.primaryOptions = (LoadState) builder.primaryOptions;
        this.secondaryOptions = (LoadState) builder.secondaryOptions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetectorSettings)) {
            return false;
        }
        DetectorSettings detectorSettings = (DetectorSettings) obj;
        // Two settings are equal when all five fields match pairwise through ObjectUtils.equal.
        // These are the same fields that feed hashCode, so equal objects hash alike.
        return ObjectUtils.equal(this.enableAllPotentialBarcodes, detectorSettings.enableAllPotentialBarcodes) && ObjectUtils.equal(null, null) && ObjectUtils.equal(this.enabled, detectorSettings.enabled) && ObjectUtils.equal(null, null) && ObjectUtils.equal(this.format, detectorSettings.format) && ObjectUtils.equal(this.primaryOptions, detectorSettings.primaryOptions) && ObjectUtils.equal(this.secondaryOptions, detectorSettings.secondaryOptions);
    }

    @Override
    public final int hashCode() {
        // Hashes the fields in a fixed order with two constant null slots, so swapping two field
        // values changes the hash.
        return Arrays.hashCode(new Object[]{this.enableAllPotentialBarcodes, null, this.enabled, null, this.format, this.primaryOptions, this.secondaryOptions});
    }
}
