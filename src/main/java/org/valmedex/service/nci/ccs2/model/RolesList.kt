/*
 * Wraps a single RolesAuthorityData under the JSON key "data". It stays parcelable by delegating
 * both writing and reading to that object's own parcel code.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RolesList(
    @Json(name = "data")
    val data: RolesAuthorityData
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RolesList> = Creator()
    }

    class Creator : Parcelable.Creator<RolesList> {
        /**
         * Reading uses RolesAuthorityData.CREATOR to mirror writeToParcel, so the two must stay in
         * step.
         */
        override fun createFromParcel(parcel: Parcel) = RolesList(RolesAuthorityData.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<RolesList?>(size)
    }
}
