/*
 * Saves five bottom-sheet settings across a save and restore of state. The behavior constructor
 * copies them, and writeToParcel writes them after the parent's data as five ints, with each
 * boolean stored as 1 or 0. The parcel constructor reads them back in the same order, so the two
 * must change together.
 */
package app.sheet;

import parcels.SavedStateCreator;

import savedstate.SavedStateBase;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetSavedState extends SavedStateBase {
   public static final Parcelable.Creator<SheetSavedState> CREATOR = new SavedStateCreator(1);
   public final int state;
   public final int peekHeight;
   public final boolean fitToContents;
   public final boolean hideable;
   public final boolean skipCollapsed;

   public SheetSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      this.state = parcel.readInt();
      this.peekHeight = parcel.readInt();
      // Any stored value other than 1 reads back as false.
      this.fitToContents = parcel.readInt() == 1;
      this.hideable = parcel.readInt() == 1;
      this.skipCollapsed = parcel.readInt() == 1;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.state);
      parcel.writeInt(this.peekHeight);
      parcel.writeInt(this.fitToContents ? 1 : 0);
      parcel.writeInt(this.hideable ? 1 : 0);
      parcel.writeInt(this.skipCollapsed ? 1 : 0);
   }

   public SheetSavedState(BottomSheetBehavior behavior) {
      // The parent part is AbsSavedState.EMPTY_STATE, so only these five fields carry data.
      super(AbsSavedState.EMPTY_STATE);
      this.state = behavior.L_3;
      this.peekHeight = behavior.e;
      this.fitToContents = behavior.b;
      this.hideable = behavior.I;
      this.skipCollapsed = behavior.J;
   }
}
