/*
 * Carries a navigation destination as a value object: latitude, longitude, address and a place ID.
 * Moshi reads it from JSON under the names held in the public constants, and Android passes it in
 * a Parcel. The Parcel constructor reads fields in the same order writeToParcel writes them, and
 * equals and hashCode use all four fields, so a parcel round trip yields an equal object. The
 * public constructor sets three fields and leaves googlePlaceId at its default until
 * setGooglePlaceId changes it.
 */
package org.valmedex.service.nci.lastmiles.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.Objects;

public class LastMileNavigationNotificationMetadata implements Parcelable {
    /**
     * This is the initial value of both string fields. The public constructor replaces only the
     * address, so googlePlaceId keeps this value.
     */
    private static final String UNDEFINED = "UNDEFINED";

    /**
     * These constants are also the JSON keys in the Json annotations, so changing a value changes
     * the expected JSON field name.
     */
    public static final String LATITUDE_FIELD = "finalDestinationLatitude";
    @Json(name = LATITUDE_FIELD)
    private double finalDestinationLatitude;

    public static final String LONGITUDE_FIELD = "finalDestinationLongitude";
    @Json(name = LONGITUDE_FIELD)
    private double finalDestinationLongitude;

    public static final String DESTINATION_FIELD = "finalDestinationAddress";
    @Json(name = DESTINATION_FIELD)
    private String finalDestinationAddress = UNDEFINED;

    public static final String GOOGLE_PLACES_ID = "googlePlaceId";
    @Json(name=GOOGLE_PLACES_ID)
    private String googlePlaceId = UNDEFINED;

    public LastMileNavigationNotificationMetadata(double finalDestinationLatitude,
                                                  double finalDestinationLongitude,
                                                  String finalDestinationAddress) {
        this.finalDestinationLatitude = finalDestinationLatitude;
        this.finalDestinationLongitude = finalDestinationLongitude;
        this.finalDestinationAddress = finalDestinationAddress;
    }

    /**
     * The read order must match writeToParcel exactly: two doubles, then the address, then the
     * place ID. Parcel data carries no field names, so any other order would swap values.
     */
    protected LastMileNavigationNotificationMetadata(Parcel in) {
        this.finalDestinationLatitude = in.readDouble();
        this.finalDestinationLongitude = in.readDouble();
        this.finalDestinationAddress = in.readString();
        this.googlePlaceId = in.readString();
    }

    public double getFinalDestinationLatitude() {
        return finalDestinationLatitude;
    }

    public double getFinalDestinationLongitude() {
        return finalDestinationLongitude;
    }

    public String getFinalDestinationAddress() {
        return finalDestinationAddress;
    }

    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    public void setFinalDestinationLatitude(double finalDestinationLatitude) {
        this.finalDestinationLatitude = finalDestinationLatitude;
    }

    public void setFinalDestinationLongitude(double finalDestinationLongitude) {
        this.finalDestinationLongitude = finalDestinationLongitude;
    }

    public void setFinalDestinationAddress(String finalDestinationAddress) {
        this.finalDestinationAddress = finalDestinationAddress;
    }

    public void setGooglePlaceId(String googlePlaceId) {
        this.googlePlaceId = googlePlaceId;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(finalDestinationLatitude);
        parcel.writeDouble(finalDestinationLongitude);
        parcel.writeString(finalDestinationAddress);
        parcel.writeString(googlePlaceId);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, and
     * newArray supplies arrays of this type.
     */
    public static final Creator<LastMileNavigationNotificationMetadata> CREATOR =
            new Creator<LastMileNavigationNotificationMetadata>() {
                @Override
                public LastMileNavigationNotificationMetadata createFromParcel(Parcel in) {
                    return new LastMileNavigationNotificationMetadata(in);
                }

                @Override
                public LastMileNavigationNotificationMetadata[] newArray(int size) {
                    return new LastMileNavigationNotificationMetadata[size];
                }
            };

    @Override
    public String toString() {
        return "LastMileNavigationNotificationMetadata{" +
                "finalDestinationLatitude=" + finalDestinationLatitude +
                ", finalDestinationLongitude=" + finalDestinationLongitude +
                ", finalDestinationAddress='" + finalDestinationAddress + '\'' +
                ", googlePlaceId='" + googlePlaceId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        LastMileNavigationNotificationMetadata that =
                (LastMileNavigationNotificationMetadata) o;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        // This matches the doubleToLongBits values hashCode uses, so equal objects get equal
        // hashes.
        return Double.compare(that.finalDestinationLatitude, finalDestinationLatitude) == 0 &&
                Double.compare(that.finalDestinationLongitude, finalDestinationLongitude) == 0 &&
                Objects.equals(finalDestinationAddress, that.finalDestinationAddress) &&
                Objects.equals(googlePlaceId, that.googlePlaceId);
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(finalDestinationLatitude);
        // Folds the 64-bit pattern into an int by XORing its high and low halves. For example, 1.0
        // has bits 0x3FF0000000000000; the high half 0x3FF00000 XOR the low half 0 gives
        // 1072693248.
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(finalDestinationLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A null string contributes 0, consistent with Objects.equals treating two nulls as equal.
        result = 31 * result + (finalDestinationAddress != null ?
                finalDestinationAddress.hashCode() : 0);
        result = 31 * result + (googlePlaceId != null ? googlePlaceId.hashCode() : 0);
        return result;
    }
}
