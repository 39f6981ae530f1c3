package graphic;

import android.graphics.Canvas;

import com.lorviza.cncalarms.camera.GraphicOverlay;

/**
 * A graphic drawn by a GraphicOverlay, in view coordinates scaled from the camera preview's.
 */
public abstract class OverlayGraphic {
    public final GraphicOverlay overlay;

    public OverlayGraphic(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * A horizontal preview coordinate in view pixels.
     */
    public final float scaleX(float x) {
        return x * overlay.widthScale;
    }

    public abstract void draw(Canvas canvas);
}
