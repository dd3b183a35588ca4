package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class LatLngPoint
        implements Parcelable {
    public static final Parcelable.Creator<LatLngPoint> CREATOR = new Parcelable.Creator() {
        public LatLngPoint createFromParcel(Parcel param1Parcel) {
            return new LatLngPoint(param1Parcel);
        }

        public LatLngPoint[] newArray(int param1Int) {
            return new LatLngPoint[param1Int];
        }
    };

    private LatLng latLng = null;

    protected LatLngPoint(Parcel paramParcel) {
        // Must stay the only read, matching the single writeParcelable in writeToParcel.
        this.latLng = (LatLng) paramParcel.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * The first argument is latitude and the second longitude, in the order LatLng's constructor
     * takes them.
     */
    public LatLngPoint(double paramDouble1, double paramDouble2) {
        this.latLng = new LatLng(paramDouble1, paramDouble2);
    }

    public LatLng getLatLng() {
        return this.latLng;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return this.latLng.toString();
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeParcelable(this.latLng, paramInt);
    }
}
