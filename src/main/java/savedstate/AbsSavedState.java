/*
 * A base Parcelable for saved view state that chains to a parent state, with EMPTY_STATE as a
 * non-null marker for no parent.
 */
package savedstate;

import parcel.StateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    /**
     * A marker passed in place of null; the constructors map it to null on creation and back to
     * the marker on reading.
     */
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new StateCreator(3);
    public final Parcelable superState;

    public AbsSavedState() {
        this.superState = null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public AbsSavedState(Parcelable superState) {
        if (superState != null) {
            // EMPTY_STATE is stored as null, so writeToParcel writes a null parcelable for it.
            this.superState = superState == EMPTY_STATE ? null : superState;
        } else {
            throw new IllegalArgumentException("superState must not be null");
        }
    }

    public AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // A null read becomes EMPTY_STATE, so a state built with EMPTY_STATE reads back holding
        // EMPTY_STATE rather than null.
        this.superState = superState == null ? EMPTY_STATE : superState;
    }
}
