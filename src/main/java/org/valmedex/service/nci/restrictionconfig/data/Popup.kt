/*
 * Popup error details, with an error code, a description and optional localized content. Moshi
 * uses PopupJsonAdapter for JSON. For Parcel use, content is written after an int flag, so a null
 * can round-trip.
 */
package org.valmedex.service.nci.restrictionconfig.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Popup (
    val errorCode: String?,
    val errorDescription: String?,
    val content: PopupContent?
    ) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. A flag of 0 means the content was
     * null; otherwise the content's fields follow at once.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PopupContent.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(errorDescription)
        // The flag tells the reader whether nested content follows; the reader consumes the same
        // int before deciding.
        if (content == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Popup> {
        override fun createFromParcel(parcel: Parcel): Popup {
            return Popup(parcel)
        }

        override fun newArray(size: Int): Array<Popup?> {
            return arrayOfNulls(size)
        }
    }
}
