/*
 * Holds a fare as a currency, an integer value and a display text, all required. The JSON names
 * match the property names, and the Parcel layout is string, int, string, in that order for both
 * writing and reading.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Fare(
    @Json(name = "currency")
    val currency: String,
    @Json(name = "value")
    val value: Int,
    @Json(name = "text")
    val text: String
) : Parcelable {
    /**
     * Both string fields are non-null, so a null string read from the parcel makes !! throw
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(currency)
            writeInt(value)
            writeString(text)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Fare> {
        override fun createFromParcel(parcel: Parcel): Fare = Fare(parcel)
        override fun newArray(size: Int): Array<Fare?> = arrayOfNulls(size)
    }
}
