/*
 * Holds one privacy setting that Moshi reads from JSON and that Android can pass between
 * components as a Parcelable. In the parcel layout, each nullable primitive gets a presence int
 * first (0 for null, 1 for present) and then its value, and booleans are stored as 1 or 0. The
 * three strings follow in a fixed order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacySetting(
        @Json(name = "featureId")
        val featureId: Int?,
        @Json(name = "allowedByUser")
        val allowedByUser: Boolean?,
        @Json(name = "categoryName")
        val categoryName: String?,
        @Json(name = "onboardApplicablePolicy")
        val onboardApplicablePolicy: String?,
        @Json(name = "lastUpdatedAt")
        val lastUpdatedAt: String?) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. For example, featureId 42 arrives as 1 then
     * 42, while null arrives as a single 0, so the value read is skipped.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (featureId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(featureId)
        }
        // The boolean takes two ints when present: true writes 1,1, false writes 1,0 and null
        // writes only 0.
        if (allowedByUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (allowedByUser) 1 else 0)
        }
        // Nullable strings carry no presence flag here, because writeString and readString handle
        // null themselves.
        parcel.writeString(categoryName)
        parcel.writeString(onboardApplicablePolicy)
        parcel.writeString(lastUpdatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivacySetting> {
        override fun createFromParcel(parcel: Parcel): PrivacySetting {
            return PrivacySetting(parcel)
        }

        override fun newArray(size: Int): Array<PrivacySetting?> {
            return arrayOfNulls(size)
        }
    }
}
