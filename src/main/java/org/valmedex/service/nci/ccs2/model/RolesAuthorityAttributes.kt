/*
 * Wraps the permissionSetting list of Roles and parcels it by hand. It writes a count, then each
 * element's own fields back to back, with no per-item type header.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RolesAuthorityAttributes(
    @field:Json(name = "permissionSetting")
    val permissionSetting: List<Roles>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first because createFromParcel uses it to know how many Roles to
        // read. An empty list writes just 0.
        parcel.writeInt(permissionSetting.size)
        permissionSetting.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RolesAuthorityAttributes> {
            override fun createFromParcel(parcel: Parcel): RolesAuthorityAttributes {
                // A size of 3 reads three Roles in sequence. The initial capacity matches, so the
                // list never has to grow.
                val size = parcel.readInt()
                val list = ArrayList<Roles>(size)
                repeat(size) {
                    list.add(Roles.CREATOR.createFromParcel(parcel))
                }
                return RolesAuthorityAttributes(list)
            }
            override fun newArray(size: Int): Array<RolesAuthorityAttributes?> = arrayOfNulls(size)
        }
    }
}
