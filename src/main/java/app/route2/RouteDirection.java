/*
 * Top of a three-level route model: a direction holds RouteLegs, each holding RoutePath objects,
 * each holding points. computeTotal adds up the RouteLegs totals, which are themselves sums of
 * path point counts, so it returns the number of points in the whole direction. Each level caches
 * its result, and the cache is parceled too. A rebuilt object therefore reuses the stored total
 * instead of recounting.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;
import java.util.List;

public class RouteDirection
        implements Parcelable {
    public static final Parcelable.Creator<RouteDirection> CREATOR = new Parcelable.Creator() {
        public RouteDirection createFromParcel(Parcel source) {
            return new RouteDirection(source);
        }

        public RouteDirection[] newArray(int size) {
            return new RouteDirection[size];
        }
    };

    /**
     * Minus one means not yet computed; any other value is returned as is.
     */
    int cachedTotal = -1;

    LatLng destination;

    LatLng origin;

    List<RouteLegs> routes;

    String summary;

    protected RouteDirection(Parcel in) {
        // Read order must mirror writeToParcel: cachedTotal, routes, origin, destination, summary.
        this.cachedTotal = in.readInt();
        this.routes = in.createTypedArrayList(RouteLegs.CREATOR);
        this.origin = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
        this.destination = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
        this.summary = in.readString();
    }

    public RouteDirection(List<RouteLegs> routes) {
        this.routes = routes;
    }

    public final List<RouteLegs> getRoutes() {
        return this.routes;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public int computeTotal() {
        // Computed once; later changes to the list returned by getRoutes do not update the cached
        // value.
        if (this.cachedTotal == -1) {
            List list = this.routes;
            if (list != null) {
                this.cachedTotal = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Example: legs whose paths hold 3 plus 5 points and 4 points give 8 + 4 = 12.
                    this.cachedTotal = this.cachedTotal + ((RouteLegs) iterator.next()).computeTotal();
                }
            } else {
                // A null list caches 0, so the sum is not retried.
                this.cachedTotal = 0;
            }
        }
        return this.cachedTotal;
    }

    public final void setDestination(LatLng destination) {
        this.destination = destination;
    }

    public final void setOrigin(LatLng origin) {
        this.origin = origin;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GDirection");
        stringBuilder.append("\r\n");
        // Each RouteLegs text already lists its own paths, so the output is nested, with one CRLF
        // after each leg.
        Iterator iterator = this.routes.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(((RouteLegs) iterator.next()).toString());
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cachedTotal);
        dest.writeTypedList(this.routes);
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeString(this.summary);
    }
}
