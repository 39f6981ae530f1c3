package app.shape;

import android.graphics.Path;

/**
 * A path that starts on the vertical axis, with the angles of the shadow along it, and the point
 * it has reached.
 */
public final class ShapePath {
    public final Path path = new Path();
    public float startY;
    public float startAngle;
    public float sweepAngle;
    public float endX;
    public float endY;

    public final void reset(float startY, float startAngle, float sweepAngle) {
        this.startY = startY;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        path.reset();
        path.moveTo(0, startY);
        endX = 0;
        endY = startY;
    }

    public final void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }
}
