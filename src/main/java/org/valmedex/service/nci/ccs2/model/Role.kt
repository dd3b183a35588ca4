/*
 * Holds one role as read from JSON and carries it between Android components as a Parcelable. Its
 * parcel layout is three strings followed by two string lists, and createFromParcel must read them
 * back in that same order.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Role(
    @field:Json(name = "roleId")
    val roleId: String,
    @field:Json(name = "roleName")
    val roleName: String,
    @field:Json(name = "roleDescription")
    val roleDescription: String,
    @field:Json(name = "groupIds")
    val groupIds: List<String>?,
    @field:Json(name = "packages")
    val groupPackages: List<String>?
) : Parcelable {

    /**
     * This field order is the parcel format, so reordering it without changing createFromParcel
     * silently swaps values. A null list is written as a null marker and reads back as null, not
     * as an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roleId)
        parcel.writeString(roleName)
        parcel.writeString(roleDescription)
        parcel.writeStringList(groupIds)
        parcel.writeStringList(groupPackages)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Role> {
            // The !! calls throw if a string slot holds null. The non-null constructor types keep
            // writeToParcel from ever writing one.
            override fun createFromParcel(parcel: Parcel): Role = Role(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
            override fun newArray(size: Int): Array<Role?> = arrayOfNulls(size)
        }
    }
}
