/*
 * Holds a title and description read from the JSON keys "title" and "desc". It is made Parcelable
 * by writing both strings in order and reading them back in the same order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceNoticeLanguage(
    @Json(name = "title")
    val messageTitle: String?,
    @Json(name = "desc")
    val messageDescription: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaintenanceNoticeLanguage> = object : Parcelable.Creator<MaintenanceNoticeLanguage> {
            // Reads in the same order writeToParcel writes. Swapping either side would exchange
            // title and description.
            override fun createFromParcel(parcel: Parcel): MaintenanceNoticeLanguage {
                return MaintenanceNoticeLanguage(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MaintenanceNoticeLanguage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null strings are allowed here and are read back as null.
        out.writeString(messageTitle)
        out.writeString(messageDescription)
    }
}
