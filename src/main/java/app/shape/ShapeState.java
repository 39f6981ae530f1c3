/*
 * Holds the appearance values that a ShapeDrawable draws from, as the drawable's shared constant
 * state. newDrawable passes this object to a new ShapeDrawable. The copy constructor builds a
 * separate state whose padding changes don't reach the source.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import appearance.ShapeAppearance;

public class ShapeState extends Drawable.ConstantState {
    public ShapeAppearance shapeAppearance;
    public ShapeModel shapeModel;

    public float strokeWidth;
    public ColorStateList fillColor = null;
    public ColorStateList strokeColor = null;
    public ColorStateList rippleColor = null;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public float scale = 1.0f;
    public float interpolation = 1.0f;

    /**
     * Opacity on Android's 0–255 scale, where 255 is fully opaque.
     */
    public int alpha = 255;

    public float elevation = 0.0f;
    public float radius = 0.0f;
    public float offset = 0.0f;

    /**
     * Null means no padding has been set, and the copy constructor copies the padding only when it
     * is present.
     */
    public Rect padding = null;
    public int insetLeft = 0;
    public int insetTop = 0;
    public int insetRight = 0;
    public int insetBottom = 0;

    public boolean hasOutline = false;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;




    @Override
    public final int getChangingConfigurations() {
        // Reports that no configuration change affects this state.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(this);
        drawable.dirty = true;
        return drawable;
    }

    /**
     * Starts with no ShapeAppearance, and every other field keeps its default.
     */
    public ShapeState(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        this.shapeAppearance = null;
    }

    /**
     * Copies every field. The model, the appearance and the color lists are shared by reference,
     * while padding gets its own Rect, so editing one state's padding leaves the other's alone.
     */
    public ShapeState(ShapeState otherState) {
        this.shapeModel = otherState.shapeModel;
        this.shapeAppearance = otherState.shapeAppearance;
        this.strokeWidth = otherState.strokeWidth;
        this.fillColor = otherState.fillColor;
        this.strokeColor = otherState.strokeColor;
        this.tintMode = otherState.tintMode;
        this.tintList = otherState.tintList;
        this.alpha = otherState.alpha;
        this.scale = otherState.scale;
        this.insetRight = otherState.insetRight;
        this.insetLeft = otherState.insetLeft;
        this.hasOutline = otherState.hasOutline;
        this.interpolation = otherState.interpolation;
        this.elevation = otherState.elevation;
        this.radius = otherState.radius;
        this.offset = otherState.offset;
        this.insetTop = otherState.insetTop;
        this.insetBottom = otherState.insetBottom;
        this.rippleColor = otherState.rippleColor;
        this.paintStyle = otherState.paintStyle;

        if (otherState.padding != null) {
            this.padding = new Rect(otherState.padding);
        }
    }
}
