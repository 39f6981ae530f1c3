/*
 * Copies a SparseArray of recognised lines into an array in index order. lines caches TextLine
 * wrappers, which OcrResultProcessor fills on first use.
 */
package app.text;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.LineData;

import java.util.ArrayList;

public final class TextBlock {

    public final LineData[] items;

    public ArrayList<TextLine> lines;

    public TextBlock(SparseArray<LineData> container) {
        items = new LineData[container.size()];
        for (int i = 0; i < items.length; ++i) {
            items[i] = container.valueAt(i);
        }
    }

}
