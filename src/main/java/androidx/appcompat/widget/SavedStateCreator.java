package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateBase;
import app.state.ExtendableSavedState;

/**
 * Creator of the saved states: kind 3 reads a SavedStateBase, whose super state must be null and
 * which stands for EMPTY_STATE; kind 12 reads an ExtendableSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        if (kind == 3) {
            if (in.readParcelable(loader) != null) {
                throw new IllegalStateException("superState must be null");
            }
            return SavedStateBase.EMPTY_STATE;
        }
        return new ExtendableSavedState(in, loader);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return kind == 3 ? new SavedStateBase[size] : new ExtendableSavedState[size];
    }
}
