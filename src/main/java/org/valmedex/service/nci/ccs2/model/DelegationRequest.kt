/*
 * Holds the four strings of a delegation request. Moshi serialises them under the same names, and
 * the manual writeToParcel and CREATOR pair carries them through an Android Parcel.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DelegationRequest(
    @field:Json(name = "delegateTo")
    val delegateTo: String,
    @field:Json(name = "delegateName")
    val delegateName: String,
    @field:Json(name = "roleId")
    val roleId: String,
    @field:Json(name = "expiryDate")
    val expiryDate: String

) : Parcelable {
    /**
     * Writes in declaration order; createFromParcel reads by position, so both must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(delegateTo)
        parcel.writeString(delegateName)
        parcel.writeString(roleId)
        parcel.writeString(expiryDate)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelegationRequest> {
        /**
         * Each !! fails with a NullPointerException if the corresponding slot held a null string.
         */
        override fun createFromParcel(parcel: Parcel): DelegationRequest {
            return DelegationRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DelegationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
