/*
 * Base for reading a table stored in a ByteBuffer: init locates its offset table, and
 * getFieldOffset reads entries from it.
 */
package app.table;

import java.nio.ByteBuffer;

import app.shape.SharedCache;

public abstract class FlatTable {

    public Object buffer;
    public int position, vtableStart, vtableLength;

    public FlatTable() {
        if (SharedCache.instance == null)
            SharedCache.instance = new SharedCache();
    }

    public final void init(int i, ByteBuffer byteBuffer) {
        short vtableSz;
        buffer = byteBuffer;
        if (byteBuffer != null) {
            position = i;
            // The int at the table position is the distance back to the offset table. For example,
            // position 100 holding 20 gives vtableStart 80, and a short of 8 there makes
            // getFieldOffset return 0 for any i of 8 or more.
            vtableStart = i - byteBuffer.getInt(i);
            vtableSz = ((ByteBuffer)buffer).getShort(vtableStart);
        } else {
            position = 0;
            vtableStart = 0;
            vtableSz = 0;
        }
        vtableLength = vtableSz;
    }

    public final int getFieldOffset(int i) {
        return i < vtableLength?((ByteBuffer)buffer).getShort(vtableStart + i):0;
    }
}
