package app.camera2;

import android.hardware.camera2.params.OutputConfiguration;
import app.core2.Checks;

/**
 * Variant in which value is the OutputConfiguration itself, so each setter is forwarded to the
 * platform object instead of being stored or dropped; getTarget checks that type first.
 */
public final class OutputConfigurationHolderApi33 extends OutputConfigurationHolder {

    public OutputConfigurationHolderApi33(Object obj) {
        super(obj);
    }

    @Override
    public final Object getTarget() {
        Object obj = this.value;
        Checks.check(obj instanceof OutputConfiguration);
        return obj;
    }

    @Override
    public final void setDynamicRangeProfile2(long j) {
        ((OutputConfiguration) getTarget()).setDynamicRangeProfile(j);
    }

    @Override
    public final void setMirrorMode2(int i) {
        ((OutputConfiguration) getTarget()).setMirrorMode(i);
    }

    @Override
    public final void setStreamUseCase2(long j) {
        // A value of -1 leaves the configuration's stream use case as it already is.
        if (j == -1) {
            return;
        }
        ((OutputConfiguration) getTarget()).setStreamUseCase(j);
    }
}
