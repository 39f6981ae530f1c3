package app.text;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.e_2;

import java.util.ArrayList;

public final class TextBlock {

    public final e_2[] items;

    public ArrayList<TextLine> lines;

    public TextBlock(SparseArray<e_2> container) {
        // Values are copied in index order; the container's keys are dropped.
        items = new e_2[container.size()];
        for (int i = 0; i < items.length; ++i) {
            items[i] = container.valueAt(i);
        }
    }

}
