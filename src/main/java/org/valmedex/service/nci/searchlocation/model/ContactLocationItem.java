/*
 * Wraps an int id as a contact-address LocationItem that survives parceling.
 */
package org.valmedex.service.nci.searchlocation.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.location3.LocationItem;

/**
 * A contact's postal address, found by its contact row id.
 */
public class ContactLocationItem extends LocationItem {

    /**
     * Besides the contact-address type, the super call passes four nulls and the current time in
     * milliseconds; id goes in afterwards through set_id.
     */
    public ContactLocationItem(int id) {
        super(TYPE_CONTACT_ADDRESS, null, null, null, null, System.currentTimeMillis());
        set_id(id);
    }

    private ContactLocationItem(Parcel in) {
        super(in);
    }

    public int getId() {
        return get_id();
    }

    /**
     * Parcelable needs this static CREATOR so unparcelling returns this subclass; reading is left
     * to LocationItem's parcel constructor.
     */
    public static final Parcelable.Creator<ContactLocationItem> CREATOR = new Parcelable.Creator<ContactLocationItem>() {
        @Override
        public ContactLocationItem createFromParcel(Parcel source) {
            return new ContactLocationItem(source);
        }

        @Override
        public ContactLocationItem[] newArray(int size) {
            return new ContactLocationItem[size];
        }
    };
}
