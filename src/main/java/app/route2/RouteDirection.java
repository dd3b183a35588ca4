package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;
import java.util.List;

public class RouteDirection
        implements Parcelable {
    public static final Parcelable.Creator<RouteDirection> CREATOR = new Parcelable.Creator() {
        public RouteDirection createFromParcel(Parcel param1Parcel) {
            return new RouteDirection(param1Parcel);
        }

        public RouteDirection[] newArray(int param1Int) {
            return new RouteDirection[param1Int];
        }
    };

    /**
     * -1 means not yet computed; once set, the total is kept even if routes changes.
     */
    int cachedTotal = -1;

    LatLng destination;

    LatLng origin;

    List<RouteLegs> routes;

    String summary;

    protected RouteDirection(Parcel paramParcel) {
        // The read order must mirror writeToParcel: cachedTotal, routes, origin, destination,
        // summary. origin and destination may come back null.
        this.cachedTotal = paramParcel.readInt();
        this.routes = paramParcel.createTypedArrayList(RouteLegs.CREATOR);
        this.origin = (LatLng) paramParcel.readParcelable(LatLng.class.getClassLoader());
        this.destination = (LatLng) paramParcel.readParcelable(LatLng.class.getClassLoader());
        this.summary = paramParcel.readString();
    }

    public RouteDirection(List<RouteLegs> paramList) {
        this.routes = paramList;
    }

    public final List<RouteLegs> getRoutes() {
        return this.routes;
    }

    public final void setSummary(String paramString) {
        this.summary = paramString;
    }

    public int computeTotal() {
        if (this.cachedTotal == -1) {
            List list = this.routes;
            if (list != null) {
                // Each RouteLegs sums its own paths, so routes of 8 and 4 points give 12. A null
                // routes list gives 0.
                this.cachedTotal = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    this.cachedTotal = this.cachedTotal + ((RouteLegs) iterator.next()).computeTotal();
                }
            } else {
                this.cachedTotal = 0;
            }
        }
        return this.cachedTotal;
    }

    public final void setDestination(LatLng paramLatLng) {
        this.destination = paramLatLng;
    }

    public final void setOrigin(LatLng paramLatLng) {
        this.origin = paramLatLng;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GDirection");
        stringBuilder.append("\r\n");
        Iterator iterator = this.routes.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(((RouteLegs) iterator.next()).toString());
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(this.cachedTotal);
        paramParcel.writeTypedList(this.routes);
        paramParcel.writeParcelable(this.origin, paramInt);
        paramParcel.writeParcelable(this.destination, paramInt);
        paramParcel.writeString(this.summary);
    }
}
