/*
 * Parcelable wrapper around a map LatLng, so route points can be passed through Android parcels
 * inside RoutePath. The coordinate is written as a nested parcelable and read back with LatLng's
 * class loader.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class LatLngPoint
        implements Parcelable {
    public static final Parcelable.Creator<LatLngPoint> CREATOR = new Parcelable.Creator() {
        public LatLngPoint createFromParcel(Parcel source) {
            return new LatLngPoint(source);
        }

        public LatLngPoint[] newArray(int size) {
            return new LatLngPoint[size];
        }
    };

    private LatLng latLng = null;

    protected LatLngPoint(Parcel in) {
        // Reads the single parcelable that writeToParcel writes, so the two must stay in step.
        this.latLng = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
    }

    public LatLngPoint(double latitude, double longitude) {
        this.latLng = new LatLng(latitude, longitude);
    }

    public LatLng getLatLng() {
        return this.latLng;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        // Delegates to LatLng's own text form; RoutePath.toString joins these.
        return this.latLng.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.latLng, flags);
    }
}
