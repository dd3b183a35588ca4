/*
 * Holds a place-details answer with an optional result and status. Moshi decodes it through a
 * generated adapter, and Android can pass it in a Parcel.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceDetailsModel(
    @Json(name = "result")
    var result: Result?,
    @Json(name = "status")
    var status: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for the
        // write.
        val result = this.result
        // A presence flag precedes the optional result.
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PlaceDetailsModel> {
        /**
         * Reads in the same order that writeToParcel wrote. For example, a null result gives the
         * flag 0 and then status, so no Result is read.
         */
        override fun createFromParcel(parcel: Parcel): PlaceDetailsModel = PlaceDetailsModel(
            if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PlaceDetailsModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceDetailsModel> = Creator()
    }
}
