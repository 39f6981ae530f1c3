package util;

import android.graphics.Point;
import android.graphics.Rect;

public final class Geometry {
    /**
     * The four corners of a box, clockwise from its top left.
     */
    public static Point[] toPoints(Rect box) {
        return new Point[]{new Point(box.left, box.top), new Point(box.right, box.top),
                new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
    }
}
