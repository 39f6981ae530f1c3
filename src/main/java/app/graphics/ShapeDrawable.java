package app.graphics;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import app.ui.PositionState;

/**
 * One camera frame for the text detector: its image data (buffer or bitmap) and its metadata, built
 * through ViewActionHandler's frame builder.
 */
public final class ShapeDrawable {
    public final int kind;
    public ByteBuffer buffer;
    public Bitmap bitmap;
    public Object metadata = new PositionState();
    public Object image;

    public ShapeDrawable(int kind) {
        this.kind = kind;
    }
}
