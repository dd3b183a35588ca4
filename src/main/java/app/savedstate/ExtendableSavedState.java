/*
 * A saved state that adds a map of named Bundles on top of the base saved state, so several parts
 * can each store their own Bundle under a key. writeToParcel writes the base state, a count, the
 * keys as a string array and then the Bundles as a typed array. The parcel constructor reads them
 * back in exactly that order and pairs them by index. Changing the order on one side without the
 * other corrupts restored state.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import app.state.BaseSavedState;

public class ExtendableSavedState extends BaseSavedState {

    /**
     * Both create paths go to the same constructor. The plain path passes a null class loader.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    /**
     * Maps each key to its Bundle. It is public and final, so callers change the contents directly
     * instead of replacing the map.
     */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The count is read first so that both arrays are created with the same length that was
        // written. Parcel's array reads expect that length.
        int n = in.readInt();
        String[] keys = new String[n];
        in.readStringArray(keys);
        Bundle[] states = new Bundle[n];
        in.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(n);
        for (int i = 0; i < n; i++) {
            // Keys and Bundles share indexes, so keys[i] restores with states[i]. If a key
            // repeats, put keeps the later Bundle.
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Copies the entries into two arrays in the same index order. Keys and Bundles are written
        // separately, so that order is what pairs them again on reading.
        int n = this.states.size();
        dest.writeInt(n);
        String[] keys = new String[n];
        Bundle[] states = new Bundle[n];
        for (int i = 0; i < n; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }
}
