package com.lorviza.cncalarms.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;

import graphic.OverlayGraphic;

import app.overlay.FocusBoxGraphic;

/**
 * A view which renders graphics overlaid on top of an associated preview
 * (i.e., the camera preview).  Graphics can be added and cleared, triggering
 * invalidation of the view.
 *
 * @param <T> Defines the type of the OverlayGraphic used in the implementation
 */
public class GraphicOverlay<T extends OverlayGraphic> extends View {
  /**
   * Guards graphics, the preview size and facing, which onDraw reads while holding it.
   */
  public final     Object          lock        = new Object();
  public           int             previewWidth;
  public           float           widthScale  = 1.0f;
  public           int             previewHeight;
  public           float           heightScale = 1.0f;
  public           int             facing      = 0;
  public final     HashSet<Object> graphics    = new HashSet<>();


  public GraphicOverlay(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }


  /*
   * Removes all graphics from the overlay.
   */
  public final void clearGraphics() {
    synchronized (lock) {
      graphics.clear();
    }
    // postInvalidate, unlike invalidate, may be called off the UI thread.
    postInvalidate();
  }


  /*
   * Adds a graphic to the overlay.
   */
  public final void addGraphic(final FocusBoxGraphic graphic) {
    synchronized (lock) {
      graphics.add(graphic);
    }
    postInvalidate();
  }


  /**
   * Sets the camera attributes for size and facing direction.
   */
  public final void setCameraInfo(final int previewWidth , final int previewHeight,
                            final int facing       ) {
    synchronized (lock) {
      this.previewWidth   = previewWidth;
      this.previewHeight  = previewHeight;
      this.facing         = facing;
    }
    postInvalidate();
  }


  /**
   * Returns the first graphic in overlay's list, o/w null it there isn't one.
   */
  public OverlayGraphic getFirst() {
    // Not synchronized itself; onDraw calls it under the lock. With a HashSet, "first" is
    // iteration order, not insertion order.
    if (graphics.size() > 0) {
      return (OverlayGraphic) graphics.iterator().next();
    }
    return null;
  }


  /*
   * Updates the preview-to-view scale factors and draws only the first graphic.
   */
  @Override
  public final void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    // Drawing happens under the lock, so graphics cannot change mid-draw.
    synchronized (lock) {
      // Until a nonzero preview size is set, the previous scales (initially 1.0) are kept instead
      // of dividing by zero. For example, a 1080x1920 canvas over a 720x1280 preview gives 1.5 on
      // both axes.
      if ((previewWidth != 0) && (previewHeight != 0)) {
        widthScale  = (float) canvas.getWidth () / (float) previewWidth;
        heightScale = (float) canvas.getHeight() / (float) previewHeight;
      }

      OverlayGraphic graphic = getFirst();
      if (graphic != null) {
        graphic.draw(canvas);
      }
    }
  }
}
