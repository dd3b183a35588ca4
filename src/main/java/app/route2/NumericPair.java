package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

public class NumericPair
        implements Parcelable {
    public static final Parcelable.Creator<NumericPair> CREATOR = new Parcelable.Creator() {
        public NumericPair createFromParcel(Parcel param1Parcel) {
            return new NumericPair(param1Parcel);
        }

        public NumericPair[] newArray(int param1Int) {
            return new NumericPair[param1Int];
        }
    };

    public Integer count;

    public Float weight;

    protected NumericPair(Parcel paramParcel) {
        // The read order must match writeToParcel: count, then weight. readValue keeps nulls, so
        // either field may be null after a round trip.
        this.count = (Integer) paramParcel.readValue(Integer.class.getClassLoader());
        this.weight = (Float) paramParcel.readValue(Float.class.getClassLoader());
    }

    public NumericPair(Integer paramInteger, Float paramFloat) {
        this.count = paramInteger;
        this.weight = paramFloat;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeValue(this.count);
        paramParcel.writeValue(this.weight);
    }
}
