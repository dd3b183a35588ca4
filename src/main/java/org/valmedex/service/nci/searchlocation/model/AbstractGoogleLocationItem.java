/*
 * Extends LocationItem with a place identifier and a secondary display name, and carries both
 * through Parcel serialization. writeToParcel writes the parent's data first and then the two
 * strings, and the Parcel constructor reads them back in that same order. The two orders must stay
 * matched, or the fields come back swapped or misaligned. When the secondary name is null or
 * empty, its getter falls back to the item's display name.
 */
package org.valmedex.service.nci.searchlocation.model;

import android.os.Parcel;
import android.text.TextUtils;

import app.location3.LocationItem;

public abstract class AbstractGoogleLocationItem extends LocationItem {

    private String placeId;
    private String placeSecondaryName;

    /**
     * Only the type code and creation time vary; the four other LocationItem arguments are passed
     * as null and filled later through setters.
     */
    AbstractGoogleLocationItem(int type, long date) {
        super(type,null, null, null,null, date);
    }
    protected AbstractGoogleLocationItem(Parcel in) {
        super(in);
        // Must read placeId and then placeSecondaryName, matching the write order in
        // writeToParcel.
        placeId = in.readString();
        placeSecondaryName = in.readString();
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceSecondaryName() {
        // Treats both null and "" as unset and returns getDisplayName() instead.
        if(TextUtils.isEmpty(placeSecondaryName)){
            return getDisplayName();
        }
        return placeSecondaryName;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceSecondaryName(String placeSecondaryName) {
        this.placeSecondaryName = placeSecondaryName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.placeId);
        dest.writeString(this.placeSecondaryName);
    }

}
