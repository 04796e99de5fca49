/*
 * Text-styling and platform helpers: a lazily created main-thread Handler, a version-aware Bundle
 * parcelable lookup, and conversion of packed size values into pixels or size spans. toPx and
 * applySize both read the unit type from the packed long and act only on the absolute and relative
 * unit types. For any other type, toPx returns NaN and applySize adds no span.
 */
package app.compat2;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import app.compat.BundleGetters;

import app.result.ResultPayload;

import app.unit.ColorStop;
import app.unit.Density;
import app.unit.UnitType;

import app.graphics.AlignmentValue;

import app.math.CloseablesKt;

public abstract class SpanUtils {
    /**
     * Volatile so that the unlocked read in getMainHandler sees a fully built Handler.
     */
    public static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        // The second null check under the class lock stops racing callers from creating two
        // handlers. createAsync makes the handler's messages asynchronous, so sync barriers on the
        // main looper do not hold them back.
        synchronized (SpanUtils.class) {
            if (mainHandler == null) {
                mainHandler = Handler.createAsync(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    /**
     * Returns null when the key is missing or holds something other than a ResultPayload. Below
     * API 34 the untyped getter is used, and the result is filtered with isInstance.
     */
    public static Object getParcelableCompat(String str, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleGetters.getParcelable(bundle, str, ResultPayload.class);
        }
        Parcelable parcelable = bundle.getParcelable(str);
        return ResultPayload.class.isInstance(parcelable) ? parcelable : null;
    }

    public static final float toPx(long j, float f, Density density) {
        long type = ColorStop.getType(j);
        float value;
        // Absolute size unit
        if (UnitType.isSame(type, 4294967296L)) {
            // At font scales up to 1.05 the density converts the value directly. Above that, the
            // value is divided by the value of f's own text-unit conversion, and the ratio is then
            // multiplied by f.
            if (!(density.getFontScale() > 1.05)) {
                return density.toPx(j);
            }
            long scaled = density.toTextUnit(f);
            value = ColorStop.getValue(j) / ColorStop.getValue(scaled);
        } else {
            // Relative size unit
            if (!UnitType.isSame(type, 8589934592L)) {
                return Float.NaN;
            }
            // Relative sizes scale f directly, e.g. 1.5 with f = 16 gives 24.
            value = ColorStop.getValue(j);
        }
        return value * f;
    }

    public static final void applyColor(Spannable spannable, long j, int i, int i2) {
        // A value of exactly 16 adds no span. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, which
        // applySize uses too.
        if (j != 16) {
            spannable.setSpan(new ForegroundColorSpan(AlignmentValue.toArgb(j)), i, i2, 33);
        }
    }

    public static final void applySize(Spannable spannable, long j, Density density, int i, int i2) {
        long type = ColorStop.getType(j);
        if (UnitType.isSame(type, 4294967296L)) {
            // The pixel size is rounded to an int and passed with dip=false, so the span treats it
            // as pixels.
            spannable.setSpan(new AbsoluteSizeSpan(CloseablesKt.roundToInt(density.toPx(j)), false), i, i2, 33);
            return;
        }
        if (UnitType.isSame(type, 8589934592L)) {
            spannable.setSpan(new RelativeSizeSpan(ColorStop.getValue(j)), i, i2, 33);
        }
    }
}
