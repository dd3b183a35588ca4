/*
 * Carries three required strings: a name, a role id and an expiry date. It is serialised to JSON
 * with delegateName sent under the key "displayName", and stored in a Parcel as three strings in
 * declaration order.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDelegationRequest(
    @Json(name = "displayName")
    val delegateName: String,
    @Json(name = "roleId")
    val roleId: String,
    @Json(name = "expiryDate")
    val expiryDate: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(delegateName)
        parcel.writeString(roleId)
        parcel.writeString(expiryDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateDelegationRequest> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateDelegationRequest> {
        /**
         * Reads the strings in the order they were written. The non-null assertions throw if any
         * slot holds null, so every field must be present in the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = UpdateDelegationRequest(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<UpdateDelegationRequest?>(size)
    }
}
