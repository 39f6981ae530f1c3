package app.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a ShapeState: its bounds as a rectangle with the state's corner radius, filled with the
 * fill colour and outlined with the stroke colour as the paint style asks, at the state's alpha.
 * dirty is set while the drawable has not drawn its state yet.
 */
public final class ShapeDrawable extends Drawable {
    public final ShapeState state;
    public boolean dirty;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeDrawable(ShapeState state) {
        this.state = state;
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        if (state.fillColor != null && state.paintStyle != Paint.Style.STROKE) {
            paint.setStyle(Paint.Style.FILL);
            setColor(state.fillColor.getColorForState(getState(), state.fillColor.getDefaultColor()));
            canvas.drawRoundRect(bounds, state.radius, state.radius, paint);
        }
        if (state.strokeColor != null && state.strokeWidth > 0 && state.paintStyle != Paint.Style.FILL) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(state.strokeWidth);
            setColor(state.strokeColor.getColorForState(getState(), state.strokeColor.getDefaultColor()));
            canvas.drawRoundRect(bounds, state.radius, state.radius, paint);
        }
        dirty = false;
    }

    private void setColor(int color) {
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * state.alpha / 255);
    }

    @Override
    public final void setAlpha(int alpha) {
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final ConstantState getConstantState() {
        return state;
    }
}
