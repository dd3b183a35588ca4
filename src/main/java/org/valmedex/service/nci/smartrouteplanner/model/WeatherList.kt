/*
 * Holds a numeric id and three strings, with only description mutable, and supports conversion to
 * JSON and to an Android Parcel. Its parcel layout matches Weather: id, main, description, icon,
 * in that order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherList(
    @Json(name = "id") val id: Int,
    @Json(name = "main") val main: String,
    @Json(name = "description") var description: String,
    @Json(name = "icon") val icon: String
) : Parcelable {

    class Creator : android.os.Parcelable.Creator<WeatherList> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them; each !! throws
         * NullPointerException if a null string is read.
         */
        override fun createFromParcel(source: Parcel): WeatherList = WeatherList(source.readInt(),
                                                                                 source.readString()!!,
                                                                                 source.readString()!!,
                                                                                 source.readString()!!
        )

        override fun newArray(size: Int): Array<WeatherList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order requires the same change in Creator, or fields are read into the wrong
     * properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(main)
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<WeatherList> = Creator()
    }
}
