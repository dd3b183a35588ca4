/*
 * Parcelable holder for a nullable Integer count and a nullable Float weight. Each field is
 * written with writeValue, which records its type and allows null.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

public class NumericPair
        implements Parcelable {
    public static final Parcelable.Creator<NumericPair> CREATOR = new Parcelable.Creator() {
        public NumericPair createFromParcel(Parcel source) {
            return new NumericPair(source);
        }

        public NumericPair[] newArray(int size) {
            return new NumericPair[size];
        }
    };

    public Integer count;

    public Float weight;

    protected NumericPair(Parcel in) {
        // Fields must be read in the order writeToParcel writes them, count then weight, or the
        // casts fail.
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weight = (Float) in.readValue(Float.class.getClassLoader());
    }

    public NumericPair(Integer count, Float weight) {
        this.count = count;
        this.weight = weight;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null field null after the parcel is read back.
        dest.writeValue(this.count);
        dest.writeValue(this.weight);
    }
}
