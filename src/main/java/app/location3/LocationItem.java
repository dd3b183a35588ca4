package app.location3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

/**
 * Represents a location item (place) with ID, type, display name, optional phone number,
 * geographic coordinates, address, and a timestamp.
 * Implements {@link Parcelable}.
 */
public class LocationItem implements Parcelable {

    /**
     * Location type: unknown.
     */
    public static final int TYPE_UNKNOWN = -1;
    /**
     * Location type: address from contacts.
     */
    public static final int TYPE_CONTACT_ADDRESS = 1;
    /**
     * Location type: address saved by the user.
     */
    public static final int TYPE_USER_ADDRESS = 2;
    /**
     * Location type: address suggestion from Google Places.
     */
    public static final int TYPE_GOOGLE_PLACE_SUGGESTION = 3;

    /**
     * Identifier of the item.
     */
    private int _id;

    /**
     * Location type: unknown, contact address, user address, or Google Places suggestion.
     */
    private int type;

    /**
     * Display name of the location.
     */
    private String displayName;

    /**
     * Optional phone number associated with the location.
     */
    private String phoneNumber;

    /**
     * Geographic coordinates associated with the location.
     */
    private LatLng latLng;

    /**
     * Textual address of the location.
     */
    private String address;

    /**
     * Timestamp in milliseconds.
     */
    private long timestampMs;

    /**
     * Creates an instance with the specified values.
     *
     * @param type        Location type, one of the TYPE_ constants.
     * @param displayName Display name of the location.
     * @param phoneNumber Optional phone number.
     * @param latLng      Geographic coordinates.
     * @param address     Textual address of the location.
     * @param timestampMs Timestamp in milliseconds.
     */
    public LocationItem(
            int type,
            String displayName,
            String phoneNumber,
            LatLng latLng,
            String address,
            long timestampMs
    ) {
        // _id is not a constructor parameter and stays 0 until set_id is called.
        this.type = type;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.latLng = latLng;
        this.address = address;
        this.timestampMs = timestampMs;
    }

    /**
     * Identifier of the item.
     *
     * @return Item identifier.
     */
    @Deprecated
    public int get_id() {
        return _id;
    }

    /**
     * Sets the identifier of the item.
     *
     * @param _id Item identifier.
     */
    @Deprecated
    public void set_id(int _id) {
        this._id = _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public int getType() {
        return type;
    }

    //Parcelable
    protected LocationItem(Parcel in) {
        // Fields are read in the same order writeToParcel writes them. Reordering either side
        // corrupts every later field.
        this._id = in.readInt();
        this.type = in.readInt();
        this.displayName = in.readString();
        this.phoneNumber = in.readString();
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.address = in.readString();
        this.timestampMs = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * _id takes part in equality, so two items with identical visible fields but different ids are
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationItem other = (LocationItem) o;
        if (_id != other._id) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (timestampMs != other.timestampMs) {
            return false;
        }
        if (!Objects.equals(displayName, other.displayName)) {
            return false;
        }
        if (!Objects.equals(phoneNumber, other.phoneNumber)) {
            return false;
        }
        if (!Objects.equals(latLng, other.latLng)) {
            return false;
        }
        return Objects.equals(address, other.address);
    }

    /**
     * Uses the same fields as equals so that equal items hash alike. Because every field has a
     * setter, changing an item after it is stored in a hash-based collection moves it to another
     * bucket.
     */
    @Override
    public int hashCode() {
        int result = _id;
        result = 31 * result + type;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (latLng != null ? latLng.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        // Folds the long into an int by XOR of its high and low halves. For example, 0x1_0000_0005
        // gives 5 ^ 1 = 4.
        result = 31 * result + (int) (timestampMs ^ (timestampMs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // _id is left out of this text, so two unequal items can print the same.
        return "BaseLocationItem{" +
                "type=" + type +
                ", displayName='" + displayName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", latLng=" + latLng +
                ", address='" + address + '\'' +
                ", timestampMs=" + timestampMs +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeInt(this.type);
        dest.writeString(this.displayName);
        dest.writeString(this.phoneNumber);
        // flags is passed through so LatLng follows the same write rules as this item.
        dest.writeParcelable(this.latLng, flags);
        dest.writeString(this.address);
        dest.writeLong(this.timestampMs);
    }

    public static final Parcelable.Creator<LocationItem> CREATOR = new Parcelable.Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel source) {
            return new LocationItem(source);
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };
}
