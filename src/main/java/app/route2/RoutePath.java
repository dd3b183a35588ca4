package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public class RoutePath
        implements Parcelable {
    public static final Parcelable.Creator<RoutePath> CREATOR = new Parcelable.Creator() {
        public RoutePath createFromParcel(Parcel param1Parcel) {
            return new RoutePath(param1Parcel);
        }

        public RoutePath[] newArray(int param1Int) {
            return new RoutePath[param1Int];
        }
    };

    /**
     * -1 means not yet computed; the first computeCount stores the size of the point list and
     * keeps it.
     */
    int cachedCount = -1;

    int distance;

    int duration;

    String endAddress;

    List<LatLngPoint> points;

    String startAddress;

    protected RoutePath(Parcel paramParcel) {
        this.points = paramParcel.createTypedArrayList(LatLngPoint.CREATOR);
        this.distance = paramParcel.readInt();
        this.duration = paramParcel.readInt();
        this.startAddress = paramParcel.readString();
        this.endAddress = paramParcel.readString();
        // cachedCount is written last and so must be read last here, unlike RouteLegs, where the
        // cache comes first.
        this.cachedCount = paramParcel.readInt();
    }

    public RoutePath(List<LatLngPoint> paramList) {
        this.points = paramList;
    }

    public final List<LatLngPoint> getPoints() {
        return this.points;
    }

    public final void setDistance(int paramInt) {
        this.distance = paramInt;
    }

    public final void setDuration(int paramInt) {
        this.duration = paramInt;
    }

    public final void setEndAddress(String paramString) {
        this.endAddress = paramString;
    }

    public final void setStartAddress(String paramString) {
        this.startAddress = paramString;
    }

    public int computeCount() {
        if (this.cachedCount == -1) {
            List list = this.points;
            if (list != null) {
                // A null point list counts as 0. A later change to the list does not change the
                // cached count.
                this.cachedCount = list.size();
            } else {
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
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeTypedList(this.points);
        paramParcel.writeInt(this.distance);
        paramParcel.writeInt(this.duration);
        paramParcel.writeString(this.startAddress);
        paramParcel.writeString(this.endAddress);
        paramParcel.writeInt(this.cachedCount);
    }
}
