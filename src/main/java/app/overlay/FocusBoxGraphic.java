/*
 * Draws a focus rectangle centred on a GraphicOverlay, with status text above its top-left corner.
 * Each constructor sizes the box once from the overlay's dimensions and creates three static
 * Paints on first use, which all instances then share. draw outlines the box in white while text
 * is empty and in green once OcrResultProcessor sets text.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorviza.cncalarms.camera.GraphicOverlay;

import graphic.OverlayGraphic;

/**
 * Graphic instance for rendering a focus, active detection, and associated text within an associated
 * {@link GraphicOverlay} view.  The focus box is a region of interest for text detection,
 * drawn along with status text indicating the currently detected text.
 */
public final class FocusBoxGraphic extends OverlayGraphic {

    public String text = "";
    /**
     * Default fraction for the one-argument constructor; the two-argument constructor overwrites
     * it before sizing.
     */
    public float scale = 0.3f;
    public final RectF box = new RectF();

    /**
     * These are static, so the first instance constructed creates them, and draw's text-size
     * change affects every box.
     */
    public static Paint idlePaint;
    public static Paint activePaint;
    public static Paint textPaint;

    public FocusBoxGraphic(GraphicOverlay overlay) {
        super(overlay);
        // For a 1080x1920 overlay at 0.3: hw is 0.5625, bw is 91.125 and bh is 324. bh sets the
        // horizontal half-extent, so the box spans x 216..864 and y 868.875..1051.125.
        float hw = overlay.getWidth() / (float)overlay.getHeight();
        float bw = hw * overlay.getWidth() * scale * 0.5f;
        float bh = overlay.getHeight() * hw * scale;
        box.left = overlay.getWidth() / 2.0f - bh;
        box.top = overlay.getHeight() / 2.0f - bw;
        box.right = overlay.getWidth() / 2.0f + bh;
        box.bottom = overlay.getHeight() / 2.0f + bw;

        if (idlePaint == null) {
            idlePaint = new Paint();
            idlePaint.setColor(Color.WHITE);
            idlePaint.setStyle(Paint.Style.STROKE);
            idlePaint.setStrokeWidth(8.0f);
        }
        if (activePaint == null) {
            activePaint = new Paint();
            activePaint.setColor(Color.GREEN);
            activePaint.setStyle(Paint.Style.STROKE);
            activePaint.setStrokeWidth(8.0f);
        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(54.0f);
        }

        overlay.postInvalidate();
    }

    public FocusBoxGraphic(GraphicOverlay overlay, float fraction) {
        super(overlay);
        scale = fraction;
        float hw = overlay.getWidth() / (float)overlay.getHeight();
        float bw = hw * overlay.getWidth() * scale * 0.5f;
        float bh = overlay.getHeight() * hw * scale;
        box.left = overlay.getWidth() / 2.0f - bh;
        box.top = overlay.getHeight() / 2.0f - bw;
        box.right = overlay.getWidth() / 2.0f + bh;
        box.bottom = overlay.getHeight() / 2.0f + bw;
        // Clipping keeps a large fraction from pushing the edges outside the overlay; the
        // one-argument constructor does not clip.
        if (box.left < 0)
            box.left = 0;
        if (box.right > overlay.getWidth())
            box.right = overlay.getWidth();
        if (box.top < 0)
            box.top = 0;
        if (box.bottom > overlay.getHeight())
            box.bottom = overlay.getHeight();

        if (idlePaint == null) {
            idlePaint = new Paint();
            idlePaint.setColor(Color.WHITE);
            idlePaint.setStyle(Paint.Style.STROKE);
            idlePaint.setStrokeWidth(8.0f);
        }
        if (activePaint == null) {
            activePaint = new Paint();
            activePaint.setColor(Color.GREEN);
            activePaint.setStyle(Paint.Style.STROKE);
            activePaint.setStrokeWidth(8.0f);
        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(54.0f);
        }

        overlay.postInvalidate();
    }

    /**
     * Draws the focus box and the status text.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (text.isEmpty()) {
            // Text size is recomputed only while idle, from the geometric mean of the canvas
            // sides: 1080x1920 gives 1440/250 = 5.76, times 14 = 80.64. While text is shown, the
            // last size is kept.
            double minDim_50 = Math.sqrt(canvas.getHeight() * canvas.getWidth()) / 250;
            textPaint.setTextSize((float) (14 * minDim_50));
            canvas.drawRect(box, idlePaint);
        } else {
            canvas.drawRect(box, activePaint);
        }
        // The baseline sits 10 pixels above the box top, starting at its left edge.
        canvas.drawText(text, box.left, box.top - 10.0f, textPaint);
    }

}
