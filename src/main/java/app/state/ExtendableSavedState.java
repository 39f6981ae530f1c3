/*
 * Saved view state that carries, besides the base superState, a map from String keys to Bundles,
 * and writes both to and reads both from a Parcel.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;
import androidx.collection.SimpleArrayMap;

public final class ExtendableSavedState extends SavedStateBase {

    @Override
    public final String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + extraStates + "}";
    }

    /**
     * writeToParcel casts each entry, so a key that is not a String or a value that is not a
     * Bundle throws ClassCastException.
     */
    public final SimpleArrayMap extraStates;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        extraStates = new SimpleArrayMap();
    }

    /**
     * Reads the count, then N keys, then N Bundles, the order writeToParcel writes them after
     * superState. The arrays are pre-sized because readStringArray and readTypedArray fill
     * existing arrays.
     */
    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        final int N = in.readInt();
        String[] keys = new String[N];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        in.readTypedArray(states, Bundle.CREATOR);
        extraStates = new SimpleArrayMap(N);
        for (int i = 0; i < N; i++) {
            extraStates.put(keys[i], states[i]);
        }
    }

    @Override public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
        final int N = extraStates.size();
        out.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        // Copies entries into parallel arrays by index, so keys[i] pairs with states[i] when read
        // back.
        for (int i = 0; i < N; i++) {
            keys[i] = (String) extraStates.keyAt(i);
            states[i] = (Bundle) extraStates.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR
            = new SavedStateCreator(12);
}
