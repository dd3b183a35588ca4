/*
 * Middle level of the route model: a list of RoutePath objects plus distance, duration and start
 * and end addresses, all set through setters after construction. computeTotal adds up each path's
 * point count and caches the sum. RouteDirection then adds these sums together. The fields are
 * written to a parcel in a fixed order that the Parcel constructor reads back.
 */
package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public class RouteLegs
        implements Parcelable {
    public static final Parcelable.Creator<RouteLegs> CREATOR = new Parcelable.Creator() {
        public RouteLegs createFromParcel(Parcel source) {
            return new RouteLegs(source);
        }

        public RouteLegs[] newArray(int size) {
            return new RouteLegs[size];
        }
    };

    /**
     * Minus one marks the sum as not yet computed; the value survives parceling.
     */
    int cachedTotal = -1;

    int distance;

    int duration;

    String endAddress;

    List<RoutePath> legs;

    String startAddress;

    protected RouteLegs(Parcel in) {
        // Must match writeToParcel exactly: cachedTotal, legs, distance, duration, startAddress,
        // endAddress.
        this.cachedTotal = in.readInt();
        this.legs = in.createTypedArrayList(RoutePath.CREATOR);
        this.distance = in.readInt();
        this.duration = in.readInt();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
    }

    public RouteLegs(List<RoutePath> legs) {
        this.legs = legs;
    }

    public final List<RoutePath> getLegs() {
        return this.legs;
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

    public int computeTotal() {
        // Only the first call walks the list; later edits to getLegs() are not reflected.
        if (this.cachedTotal == -1) {
            List list = this.legs;
            if (list != null) {
                this.cachedTotal = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Example: paths of 2, 0 and 7 points give 9.
                    this.cachedTotal = this.cachedTotal + ((RoutePath) iterator.next()).computeCount();
                }
            } else {
                // A null list counts as 0 and is cached like any other total.
                this.cachedTotal = 0;
            }
        }
        return this.cachedTotal;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final int getDuration() {
        return this.duration;
    }

    public int describeContents() {
        return 0;
    }

    public final String getEndAddress() {
        return this.endAddress;
    }

    public final String getStartAddress() {
        return this.startAddress;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GLegs");
        stringBuilder.append("\r\n");
        // Paths are separated by CRLF; each path prints its points comma-separated.
        Iterator iterator = this.legs.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(((RoutePath) iterator.next()).toString());
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cachedTotal);
        dest.writeTypedList(this.legs);
        dest.writeInt(this.distance);
        dest.writeInt(this.duration);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
    }
}
