/*
 * Geometry helpers. They build a matrix that maps one rectangle onto another through a normalized
 * square, with rotation and optional mirroring. They also validate and normalize rotation degrees,
 * swap a size's sides on quarter turns, and compare aspect ratios with a one-pixel tolerance.
 */
package app.compat2;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import app.util.ComposerUtils;

import app.core2.ArgumentChecks;

public abstract class GeometryUtils {
    public static final RectF UNIT_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    /**
     * The source rect is first fitted onto UNIT_RECT, so the rotation by i degrees and the
     * optional horizontal flip (z) both happen around its centre. Only then is the result fitted
     * onto rectF2, which means the mirroring is applied after the rotation.
     */
    public static Matrix computeTransform(RectF rectF, RectF rectF2, int i, boolean z) {
        Matrix matrix = new Matrix();
        Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.FILL;
        matrix.setRectToRect(rectF, UNIT_RECT, scaleToFit);
        matrix.postRotate(i);
        if (z) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Matrix matrix2 = new Matrix();
        matrix2.setRectToRect(UNIT_RECT, rectF2, scaleToFit);
        matrix.postConcat(matrix2);
        return matrix;
    }

    /**
     * Only 0, 90, 180 and 270 are accepted, so callers must normalize first. Values such as 360 or
     * -90 throw.
     */
    public static boolean isQuarterTurn(int i) {
        switch (i) {
            case 0:
            case 180:
                return false;
            case 90:
            case 270:
                return true;
            default:
                throw new IllegalArgumentException(ComposerUtils.concat(i, "Invalid rotation degrees: "));
        }
    }

    // Compares aspect-ratio ranges, allowing one pixel of rounding unless the size is exact.
    public static boolean isAspectRatioMatch(Size size, boolean z, Size size2) {
        float upper;
        float lower;
        if (z) {
            upper = (float) size.getWidth() / size.getHeight();
            lower = upper;
        } else {
            // Example: an inexact 100x50 size gives a range from 99/51≈1.94 to 101/49≈2.06. A
            // 200x100 target gives 199/101≈1.97 to 201/99≈2.03. The ranges overlap, so the result
            // is true.
            upper = (size.getWidth() + 1.0f) / (size.getHeight() - 1.0f);
            lower = (size.getWidth() - 1.0f) / (size.getHeight() + 1.0f);
        }
        float otherUpper = (size2.getWidth() + 1.0f) / (size2.getHeight() - 1.0f);
        // The sizes match when the two ranges overlap: this range's top reaches the target's
        // bottom, and the target's top reaches this range's bottom.
        return upper >= (size2.getWidth() - 1.0f) / (size2.getHeight() + 1.0f) && otherUpper >= lower;
    }

    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static String rectToString(Rect rect) {
        return rect + "(" + rect.width() + "x" + rect.height() + ")";
    }

    public static Size rotateSize(Size size, int i) {
        ArgumentChecks.checkArgument("Invalid rotation degrees: " + i, i % 90 == 0);
        // Example: -90 normalizes to 270, a quarter turn, so 640x480 becomes 480x640. For 180 the
        // same Size object is returned.
        return isQuarterTurn(normalizeDegrees(i)) ? new Size(size.getHeight(), size.getWidth()) : size;
    }

    public static int normalizeDegrees(int i) {
        // Adding 360 after the first remainder lifts Java's negative remainders into 0..359, e.g.
        // -450 → -90 → 270.
        return (i % 360 + 360) % 360;
    }
}
