/*
 * Holds five nullable strings, a country code and four URL fields, which Moshi maps to JSON and
 * Android can pass through a Parcel. writeToParcel writes the fields in declaration order, and
 * Creator reads them back in that same order. Both sides are positional, so adding or moving a
 * field means changing them together.
 */
package org.valmedex.service.nci.servicestore.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadNissanInsurance(
    @Json(name = "countryCode")
    var countryCode: String?,
    @Json(name = "nissanStoreCardURL")
    var nissanStoreCardURL: String?,
    @Json(name = "myPageUrl")
    var myPageUrl: String?,
    @Json(name = "accidentUrl")
    var accidentUrl: String?,
    @Json(name = "nissanInsuranceURL")
    var nissanInsuranceURL: String?
) : Parcelable {
    /**
     * Returns 0 because nothing but strings is written, so there are no special contents such as
     * file descriptors to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(nissanStoreCardURL)
        parcel.writeString(myPageUrl)
        parcel.writeString(accidentUrl)
        parcel.writeString(nissanInsuranceURL)
    }

    class Creator : Parcelable.Creator<PayloadNissanInsurance> {
        override fun createFromParcel(source: Parcel): PayloadNissanInsurance {
            // The arguments rely purely on read order matching writeToParcel; a field written as
            // null reads back as null.
            return PayloadNissanInsurance(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<PayloadNissanInsurance?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayloadNissanInsurance> = Creator()
    }
}
