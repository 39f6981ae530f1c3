/*
 * Holds size, format and timing values for an image frame; format starts at -1, and the copy
 * constructor copies all six fields.
 */
package app.ui;

public final class FrameMetadata {

    public int width;
    public int height;
    public int depth;
    public long timestamp;
    public int count;
    public int format = -1;

    public FrameMetadata() {
    }

    public FrameMetadata(FrameMetadata state) {
        this.width = state.width;
        this.height = state.height;
        this.depth = state.depth;
        this.timestamp = state.timestamp;
        this.count = state.count;
        this.format = state.format;
    }

}
