/*
 * A JSON model for one delegated user entry with four required fields. It can also be passed
 * through an Android Parcel by its hand-written writeToParcel and CREATOR.
 */
package org.valmedex.service.nci.ccs2.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class DelegatedUsersList(
    @Json(name = "type")
    val type: String,
    @Json(name = "id")
    val id: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "attributes")
    val attributes: UserListAttributes
) : Parcelable {
    /**
     * Field order here must match createFromParcel exactly: three strings, then the attributes,
     * which UserListAttributes writes inline itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(status)
        attributes.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelegatedUsersList> {
        override fun createFromParcel(parcel: Parcel): DelegatedUsersList {
            // Each !! throws if the matching string was written as null, so a parcel holding a
            // null field cannot be read back.
            return DelegatedUsersList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<UserListAttributes>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DelegatedUsersList?> {
            return arrayOfNulls(size)
        }
    }
}
