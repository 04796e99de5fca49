/*
 * Checks a RectBounds by comparing both packed coordinates of all four corners against the
 * top-left x value.
 */
package app.support;

import geometry.PackedCoords;
import geometry.RectBounds;

public abstract class SquareBoundsChecker {
    public static final boolean isSquare(RectBounds bounds) {
        long topRight = bounds.topRight;
        long bottomRight = bounds.bottomRight;
        long bottomLeft = bounds.bottomLeft;
        long topLeft = bounds.topLeft;
        // Corners all at (5, 5) return true, while any corner at (5, 6) returns false. Evaluation
        // stops at the first mismatch.
        return PackedCoords.x(topLeft) == PackedCoords.y(topLeft) && PackedCoords.x(topLeft) == PackedCoords.x(topRight) && PackedCoords.x(topLeft) == PackedCoords.y(topRight) && PackedCoords.x(topLeft) == PackedCoords.x(bottomRight) && PackedCoords.x(topLeft) == PackedCoords.y(bottomRight) && PackedCoords.x(topLeft) == PackedCoords.x(bottomLeft) && PackedCoords.x(topLeft) == PackedCoords.y(bottomLeft);
    }
}
