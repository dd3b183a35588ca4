/*
 * LocationItem created with type code 2, null location fields and the current time. CREATOR
 * restores it from a Parcel using only the parent's parcel reading, since this class adds no
 * fields.
 */
package org.valmedex.service.nci.searchlocation.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.location3.LocationItem;

public class UserAddressLocationItem extends LocationItem {

    public UserAddressLocationItem() {
        // With type code 2, AutoCompleteLocationBox forwards a clicked item only if it also has a
        // non-null LatLng.
        super(2, null, null, null, null, System.currentTimeMillis());
    }

    private UserAddressLocationItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserAddressLocationItem> CREATOR = new Parcelable.Creator<UserAddressLocationItem>() {
        @Override
        public UserAddressLocationItem createFromParcel(Parcel source) {
            return new UserAddressLocationItem(source);
        }

        @Override
        public UserAddressLocationItem[] newArray(int size) {
            return new UserAddressLocationItem[size];
        }
    };
}
