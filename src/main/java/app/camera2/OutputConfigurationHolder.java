/*
 * Wraps an output configuration whose value must be a WalletItemCollector: its configuration field
 * is the real OutputConfiguration, and its dynamicRangeProfile field receives the profile set
 * here. Mirror mode and stream use case are ignored in this class. Equality and hashing follow
 * value.
 */
package app.camera2;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;
import app.core2.Checks;

import java.util.Objects;

public class OutputConfigurationHolder {
    public final Object value;

    public OutputConfigurationHolder(Object value) {
        this.value = value;
    }

    public Object getTarget() {
        // Any other value type is rejected before the cast.
        Checks.check(value instanceof WalletItemCollector);
        return ((WalletItemCollector) value).configuration;
    }

    public final Surface getSurface2() {
        return ((OutputConfiguration) getTarget()).getSurface();
    }

    public void setDynamicRangeProfile2(long value) {
        ((WalletItemCollector) this.value).dynamicRangeProfile = value;
    }

    public void setMirrorMode2(int mode) {
    }

    public void setStreamUseCase2(long value) {
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof OutputConfigurationHolder)) {
            return false;
        }
        Object value = ((OutputConfigurationHolder) o).value;
        Object current = this.value;
        return Objects.equals(current, value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
