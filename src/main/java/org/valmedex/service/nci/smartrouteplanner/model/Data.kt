/*
 * Wraps a single optional bearer token so that Moshi can parse it and Android can send it through
 * a Parcel.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(val bearerToken: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(
                    bearerToken = parcel.readString())
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    /**
     * writeString and readString both allow null, so an absent token comes back out of the Parcel
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(bearerToken)
}
