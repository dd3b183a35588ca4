/*
 * Holds one popup text: its language, title and description. It is parcelled as three nullable
 * strings in fixed order, and Moshi uses PopupContentJsonAdapter for JSON.
 */
package org.valmedex.service.nci.restrictionconfig.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupContent (
    val language: String?,
    val title: String?,
    val desc: String?
) : Parcelable {
    /**
     * Reads in the same order as writeToParcel: language, title, desc. Changing one order without
     * the other mixes up the fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(title)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PopupContent> {
        override fun createFromParcel(parcel: Parcel): PopupContent {
            return PopupContent(parcel)
        }

        override fun newArray(size: Int): Array<PopupContent?> {
            return arrayOfNulls(size)
        }
    }
}
