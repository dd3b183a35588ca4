/*
 * A nullable permission-group model, read from JSON through Moshi's generated adapter and
 * parcelable so it can be passed between Android components. Four strings are parceled first, then
 * an optional list of Uid. The list is written as a presence flag, a count and then each Uid's own
 * parcel data. createFromParcel must read back in exactly this order. Uid's own writeToParcel and
 * CREATOR must also agree with each other.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class AcceptDeclinePermissionSetting(
    @Json(name = "groupId")
    val groupId: String?,
    @Json(name = "groupName")
    val groupName: String?,
    @Json(name = "groupSummary")
    val groupSummary: String?,
    @Json(name = "expiryDate")
    val expiryDate: String?,
    @Json(name = "uids")
    val uids: List<Uid>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: four strings, then 0 for a null list, or 1, the size and the items. Example: two
     * uids write 1, 2, then two Uid records. A null list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(groupSummary)
        parcel.writeString(expiryDate)
        uids?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (uid in it) {
                uid.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    /**
     * Written by hand, unlike AcceptDeclineModel's constructor, because the list needs its flag
     * and count.
     */
    companion object CREATOR : Parcelable.Creator<AcceptDeclinePermissionSetting> {
        override fun createFromParcel(parcel: Parcel): AcceptDeclinePermissionSetting {
            val groupId = parcel.readString()
            val groupName = parcel.readString()
            val groupSummary = parcel.readString()
            val expiryDate = parcel.readString()
            var uidList: MutableList<Uid>? = null
            // Any nonzero flag means a list follows. An empty list comes back empty, not null.
            if (parcel.readInt() != 0) {
                val length = parcel.readInt()
                uidList = ArrayList<Uid>(length)
                repeat(length) {
                    uidList?.add(Uid.CREATOR.createFromParcel(parcel))
                }
            }

            return AcceptDeclinePermissionSetting(groupId, groupName, groupSummary, expiryDate, uidList)
        }

        override fun newArray(size: Int): Array<AcceptDeclinePermissionSetting?> {
            return arrayOfNulls(size)
        }
    }

}
