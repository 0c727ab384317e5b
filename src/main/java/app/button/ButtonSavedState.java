/*
 * Saves a button's checked flag across state restoration. The superclass state is written or read
 * first, then one int that is 1 when checked and 0 otherwise, so the constructor and writeToParcel
 * must keep that same order.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import creators.StateCreator;

import state.ParcelableState;

public final class ButtonSavedState extends ParcelableState {
  public static final Parcelable.Creator<ButtonSavedState> CREATOR =
      new StateCreator(6);

  public boolean checked;

  public ButtonSavedState(Parcelable superState) {
    super(superState);
  }

  public ButtonSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    loader = loader != null ? loader : ButtonSavedState.class.getClassLoader();
    checked = in.readInt() == 1;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(checked ? 1 : 0);
  }
}
