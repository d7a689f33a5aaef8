/*
 * Saved view state that carries the parent's state plus a map of named Bundles through a Parcel.
 * writeToParcel writes the parent state, the entry count, the keys array and then the Bundle
 * array. The private constructor reads them back in exactly that order and rebuilds the map, and
 * both CREATOR paths lead to it.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

/**
 * A {@link Parcelable} implementation that includes the parent saved state as well as a map {@link
 * #states} of named {@link Bundle} states.
 */
public class ExtendableSavedState extends AbsSavedState {

  /**
   * Public and mutable, so callers put their named Bundles in before saving and read them out
   * after restoring.
   */
  @NonNull public final SimpleArrayMap<String, Bundle> states;

  private ExtendableSavedState(@NonNull Parcel source, ClassLoader loader) {
    super(source, loader);
    int size = source.readInt();
    String[] keys = new String[size];
    // readStringArray needs an array of exactly the written length, which the count read just
    // before provides.
    source.readStringArray(keys);
    Bundle[] values = new Bundle[size];
    source.readTypedArray(values, Bundle.CREATOR);

    states = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      states.put(keys[i], values[i]);
    }
  }

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    this.states = new SimpleArrayMap<>();
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    int size = states.size();
    dest.writeInt(size);
    String[] keys = new String[size];
    Bundle[] values = new Bundle[size];

    // Keys and values are copied by the same index, so keys[i] and values[i] stay paired through
    // the parcel.
    for (int i   = 0; i < size; i++) {
      keys[i]   = states.keyAt(i);
      values[i] = states.valueAt(i);
    }

    dest.writeStringArray(keys);
    dest.writeTypedArray(values, 0);
  }

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

        @NonNull
        @Override
        public ExtendableSavedState createFromParcel(@NonNull Parcel in, ClassLoader loader) {
          return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(@NonNull Parcel in) {
          // With no loader given, null is passed on for reading the parent state.
          return new ExtendableSavedState(in, null);
        }

        @NonNull
        @Override
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };

  @NonNull
  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + states
        + "}";
  }
}
