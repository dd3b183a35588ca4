/*
 * Holds one legal content entry (type, version, status) that can be read from JSON and passed
 * through a Parcel.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalContentUpdate(
    val type: String?,
    val version: String?,
    val status: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(version)
        dest.writeInt(status)
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; LegalContentUpdates also calls
     * this to read each list item.
     */
    companion object CREATOR : Parcelable.Creator<LegalContentUpdate> {
        override fun createFromParcel(parcel: Parcel): LegalContentUpdate {
            val type = parcel.readString()
            val version = parcel.readString()
            val status = parcel.readInt()
            return LegalContentUpdate(type, version, status)
        }

        override fun newArray(size: Int): Array<LegalContentUpdate?> = arrayOfNulls(size)
    }
}
