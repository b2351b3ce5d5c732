/*
 * Fills the drawable's bounds with a downward arrow painted with the inherited mPaint. The path is
 * rebuilt only when the bounds size differs from the cached size, and is reused otherwise.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends com.scwang.smart.drawable.PaintDrawable {
  /**
   * This is the size the current path was built for; both start at 0, so the first draw with
   * non-empty bounds builds the path.
   */
  public int cachedWidth = 0;
  public int cachedHeight = 0;

  public Path path = new Path();

  @Override public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    int width = bounds.width();
    int height = bounds.height();
    if (cachedWidth != width || cachedHeight != height) {
      int technicalWidth = 225;
      int lineWidth = 30;
      // Shaft thickness scales with width at a ratio of 30/225, with integer truncation; for
      // example, width 90 gives 90*30/225 = 12.
      lineWidth = width * lineWidth / technicalWidth;
      path.reset();
      float sqrtHalf = (float) (Math.sqrt(2) / 2);
      // For a 45° stroke of thickness lineWidth, outHeight is its offset (lineWidth·√2/2) and
      // outWidth is lineWidth·√2; with lineWidth 12 these are about 8.49 and 16.97.
      float outHeight = lineWidth * sqrtHalf;
      float outWidth = lineWidth / sqrtHalf;
      // Downward arrow: tip at the bottom centre, shaft up to the top edge.
      path.moveTo(width / 2f, height);
      // The path runs out along the left barb, steps in by the stroke offset, goes up the left
      // side of the shaft, across the top, and mirrors the same steps on the right.
      path.lineTo(0, height / 2f);
      path.lineTo(outHeight, height / 2f - outHeight);
      path.lineTo(width / 2f - lineWidth / 2f, height - outWidth - lineWidth / 2f);
      path.lineTo(width / 2f - lineWidth / 2f, 0);
      path.lineTo(width / 2f + lineWidth / 2f, 0);
      path.lineTo(width / 2f + lineWidth / 2f, height - outWidth - lineWidth / 2f);
      path.lineTo(width - outHeight, height / 2f - outHeight);
      path.lineTo(width, height / 2f);
      path.close();
      cachedWidth = width;
      cachedHeight = height;
    }
    // The path is drawn on every call, even when it was not rebuilt.
    canvas.drawPath(path, mPaint);
  }
}
