/*
 * Wraps one recognised word and derives its axis-aligned bounding rectangle from the word's corner
 * points.
 */
package app.text;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.vision.WordData;

import util.Geometry;

public final class TextElement {

    public final WordData element;

    public TextElement(WordData t) {
        element = t;
    }

    public final Point[] getCornerPoints() { return Geometry.toPoints(element.box); }
    public final Rect getBoundingBox() {
        Point[] points = getCornerPoints();
        int bottom, left, right, top;
        // top collects the minimum x and left the minimum y, so the returned Rect has left = min
        // x, top = min y, right = max x and bottom = max y; only four points are read.
        top = left = Integer.MAX_VALUE;
        right = bottom = Integer.MIN_VALUE;
        for (int i = 0; i < 4; ++i) {
            top = Math.min(top, points[i].x);
            right = Math.max(right, points[i].x);
            left = Math.min(left, points[i].y);
            bottom = Math.max(bottom, points[i].y);
        }
        return new Rect(top, left, right, bottom);
    }

}
