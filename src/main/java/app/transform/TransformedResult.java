/*
 * Maps a DetectionResult's bounding box and corner points through a Matrix, writing the new
 * coordinates back into the same Rect and Point objects. Either part is skipped when it or the
 * matrix is null.
 */
package app.transform;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import app.detection.DetectionResult;

/**
 * Wraps a detection result whose bounding box and corner points are mapped through a matrix.
 */
public final class TransformedResult {
  public final DetectionResult originalResult;

  /**
   * Mutates the bounding box and corner points of the given result.
   */
  public TransformedResult(DetectionResult deResult, Matrix transform) {
    originalResult = deResult;

    Rect boundingBox = originalResult.getBoundingBox();
    if (boundingBox != null && transform != null) {
      // mapRect gives the axis-aligned bounds of the mapped rectangle, so a rotation can enlarge
      // the box; the int casts drop the fraction toward zero, so 10.7 becomes 10.
      RectF transformedBox = new RectF(boundingBox);
      transform.mapRect(transformedBox);
      boundingBox.set(
          (int) transformedBox.left,
          (int) transformedBox.top,
          (int) transformedBox.right,
          (int) transformedBox.bottom);
    }

    Point[] corners = originalResult.getCornerPoints();
    if (corners != null && transform != null) {
      // mapPoints works on a flat float array of x,y pairs, so corners (1,2) and (3,4) are packed
      // as [1,2,3,4] and unpacked from the same positions afterwards.
      float[] points = new float[corners.length * 2];
      for (int i = 0; i < corners.length; i++) {
        Point point = corners[i];
        points[i * 2] = point.x;
        points[i * 2 + 1] = point.y;
      }
      transform.mapPoints(points);
      for (int i = 0; i < corners.length; i++) {
        Point originalPoint = corners[i];
        originalPoint.set((int) points[i * 2], (int) points[i * 2 + 1]);
      }
    }
  }
}
