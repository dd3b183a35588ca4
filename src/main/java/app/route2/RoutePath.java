/*
 * Lowest level of the route model: an ordered list of LatLngPoint with distance, duration and
 * address fields. computeCount returns the number of points, caching it on first use.
 * RouteLegs.computeTotal adds these counts together. Parceling writes the points first and the
 * cached count last, and the Parcel constructor reads them back in that same order.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public class RoutePath
        implements Parcelable {
    public static final Parcelable.Creator<RoutePath> CREATOR = new Parcelable.Creator() {
        public RoutePath createFromParcel(Parcel source) {
            return new RoutePath(source);
        }

        public RoutePath[] newArray(int size) {
            return new RoutePath[size];
        }
    };

    /**
     * Minus one marks the count as not computed; written last in the parcel.
     */
    int cachedCount = -1;

    int distance;

    int duration;

    String endAddress;

    List<LatLngPoint> points;

    String startAddress;

    protected RoutePath(Parcel in) {
        // Order here must follow writeToParcel, where cachedCount is last, unlike the other route
        // classes.
        this.points = in.createTypedArrayList(LatLngPoint.CREATOR);
        this.distance = in.readInt();
        this.duration = in.readInt();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        this.cachedCount = in.readInt();
    }

    public RoutePath(List<LatLngPoint> points) {
        this.points = points;
    }

    public final List<LatLngPoint> getPoints() {
        return this.points;
    }

    public final void setDistance(int distance) {
        this.distance = distance;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public final void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public int computeCount() {
        // The size is taken once; adding points afterwards leaves the cached count unchanged.
        if (this.cachedCount == -1) {
            List list = this.points;
            if (list != null) {
                this.cachedCount = list.size();
            } else {
                // A null list yields 0.
                this.cachedCount = 0;
            }
        }
        return this.cachedCount;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GPath");
        stringBuilder.append("\r\n");
        Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            LatLngPoint latLngPoint = (LatLngPoint) iterator.next();
            stringBuilder.append(latLngPoint.toString());
            // The comma follows every point, so two points give "GPath", a CRLF, then
            // point1,point2, with a trailing comma.
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.points);
        dest.writeInt(this.distance);
        dest.writeInt(this.duration);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
        dest.writeInt(this.cachedCount);
    }
}
