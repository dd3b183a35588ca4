/*
 * Concrete Google place item, created with type code 3 and the current time in milliseconds.
 * CREATOR rebuilds it from a Parcel through the private constructor, so the parent classes restore
 * every field.
 */
package org.valmedex.service.nci.searchlocation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GooglePlaceLocationItem extends AbstractGoogleLocationItem {

    public GooglePlaceLocationItem() {
        // Type code 3 is the value AutoCompleteLocationBox accepts on click even when the item has
        // no coordinates.
        super(3, System.currentTimeMillis());
    }

    private GooglePlaceLocationItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GooglePlaceLocationItem> CREATOR = new Parcelable.Creator<GooglePlaceLocationItem>() {
        @Override
        public GooglePlaceLocationItem createFromParcel(Parcel source) {
            return new GooglePlaceLocationItem(source);
        }

        @Override
        public GooglePlaceLocationItem[] newArray(int size) {
            return new GooglePlaceLocationItem[size];
        }
    };
}
