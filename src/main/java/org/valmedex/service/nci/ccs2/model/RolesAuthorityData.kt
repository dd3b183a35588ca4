/*
 * Pairs a type string with its RolesAuthorityAttributes and parcels them in sequence. The
 * attributes' own layout follows directly after the string.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RolesAuthorityData(
    @field:Json(name = "type")
    val type: String,
    @field:Json(name = "attributes")
    val attributes: RolesAuthorityAttributes
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // The attributes are written inline rather than through writeParcelable. createFromParcel
        // must therefore read them with RolesAuthorityAttributes.CREATOR at exactly this position.
        attributes.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RolesAuthorityData> {
            // readString()!! throws if the type slot holds null.
            override fun createFromParcel(parcel: Parcel): RolesAuthorityData = RolesAuthorityData(
                parcel.readString()!!,
                RolesAuthorityAttributes.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<RolesAuthorityData?> = arrayOfNulls(size)
        }
    }
}
