package app.graphics;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import app.ui.FrameMetadata;

/**
 * One camera frame for the text detector: its image data (buffer or bitmap) and its metadata, built
 * through ViewActionHandler's frame builder.
 */
public final class Frame {
    public final int kind;
    public ByteBuffer buffer;
    public Bitmap bitmap;
    public FrameMetadata metadata = new FrameMetadata();
    public Object image;

    public Frame(int kind) {
        this.kind = kind;
    }
}
