package app.route2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public class RouteLegs
        implements Parcelable {
    public static final Parcelable.Creator<RouteLegs> CREATOR = new Parcelable.Creator() {
        public RouteLegs createFromParcel(Parcel param1Parcel) {
            return new RouteLegs(param1Parcel);
        }

        public RouteLegs[] newArray(int param1Int) {
            return new RouteLegs[param1Int];
        }
    };

    /**
     * -1 means not yet computed. Once set, the value is returned as is, so later changes to legs
     * do not update it.
     */
    int cachedTotal = -1;

    int distance;

    int duration;

    String endAddress;

    List<RoutePath> legs;

    String startAddress;

    protected RouteLegs(Parcel paramParcel) {
        // The read order must mirror writeToParcel exactly: cachedTotal, legs, distance, duration,
        // startAddress, endAddress. The cached total carries across a parcel round trip.
        this.cachedTotal = paramParcel.readInt();
        this.legs = paramParcel.createTypedArrayList(RoutePath.CREATOR);
        this.distance = paramParcel.readInt();
        this.duration = paramParcel.readInt();
        this.startAddress = paramParcel.readString();
        this.endAddress = paramParcel.readString();
    }

    public RouteLegs(List<RoutePath> paramList) {
        this.legs = paramList;
    }

    public final List<RoutePath> getLegs() {
        return this.legs;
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

    public int computeTotal() {
        if (this.cachedTotal == -1) {
            List list = this.legs;
            if (list != null) {
                // Sums the point counts of all paths; e.g. paths of 3 and 5 points give 8. A null
                // legs list gives 0.
                this.cachedTotal = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    this.cachedTotal = this.cachedTotal + ((RoutePath) iterator.next()).computeCount();
                }
            } else {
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
        Iterator iterator = this.legs.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(((RoutePath) iterator.next()).toString());
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(this.cachedTotal);
        paramParcel.writeTypedList(this.legs);
        paramParcel.writeInt(this.distance);
        paramParcel.writeInt(this.duration);
        paramParcel.writeString(this.startAddress);
        paramParcel.writeString(this.endAddress);
    }
}
