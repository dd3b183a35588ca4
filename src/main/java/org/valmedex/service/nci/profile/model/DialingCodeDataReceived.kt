/*
 * Wraps an optional CountryCodeData under the JSON key data and makes it Parcelable by writing a
 * presence flag followed, when present, by the inner object's own parcel layout.
 */
package org.valmedex.service.nci.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DialingCodeDataReceived(

    @Json(name = "data")
    val data: CountryCodeData? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // createFromParcel reads this flag first and only reads the three nested strings when
            // 1 was written, so the flag and the nested write must stay in this order.
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DialingCodeDataReceived> {
        override fun createFromParcel(source: Parcel): DialingCodeDataReceived {
            return DialingCodeDataReceived(
                if (source.readInt() == 0) null else CountryCodeData.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<DialingCodeDataReceived?> {
            return arrayOfNulls(size)
        }
    }

}
