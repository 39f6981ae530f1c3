/*
 * Holds a parent Parcelable state for a subclass to save alongside its own. EMPTY_STATE marks an
 * absent parent: the parcel constructor substitutes it for a null read, while the checked
 * constructor rejects null and turns EMPTY_STATE back into null. writeToParcel writes only
 * superState, which may be null.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

/**
 * Saved state that holds the parent's saved state; requires a superState
 */
public abstract class SavedStateBase implements Parcelable {
    public final Parcelable superState;

    // Leaves the super state unset
    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    public SavedStateBase(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }

    public static final EmptyState EMPTY_STATE =
            new EmptyState();

    public static final Parcelable.Creator<SavedStateBase> CREATOR = new SavedStateCreator(3);
}
