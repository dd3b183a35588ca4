/*
 * Carries a location's coordinates, power and descriptive strings parsed from JSON by a
 * Moshi-generated adapter, with every field optional, and flattens them into a Parcel so CREATOR
 * can rebuild an equal instance through the private parcel constructor.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EVsAndLocationModel(
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "power") val power:Int? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "type") val type: String? = null) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Each nullable number is written as a presence flag, either 0 for null or 1 followed by
        // the value, because writeDouble and writeInt cannot carry null; latitude 48.1 writes 1
        // then 48.1, while null writes only 0.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude as Double)
        }

        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude as Double)
        }

        if(power == null){
            parcel.writeInt(0)
         } else {
            parcel.writeInt(1)
            parcel.writeInt(power as Int)
        }
    
        // Strings need no flag because writeString records a null itself.
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(name)
        parcel.writeString(type)
    }

    class Creator : Parcelable.Creator<EVsAndLocationModel> {
        override fun createFromParcel(parcel: Parcel): EVsAndLocationModel = EVsAndLocationModel(parcel)

        override fun newArray(size: Int): Array<EVsAndLocationModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EVsAndLocationModel> = Creator()
    }

    /**
     * The argument order is the read order and must match writeToParcel: each flag is read first
     * and its value only when the flag is nonzero, or every later field is read from the wrong
     * position.
     */
    private constructor(parcel: Parcel) : this(
        latitude = if(parcel.readInt()==0) null else parcel.readDouble() ,
        longitude = if(parcel.readInt()==0) null else parcel.readDouble() ,
        power = if(parcel.readInt()==0) null else parcel.readInt() ,
        address = parcel.readString(),
        city = parcel.readString(),
        country = parcel.readString(),
        name = parcel.readString(),
        type = parcel.readString())
}
