/*
 * Holds a numeric id and three strings in mutable properties, and can be converted both to JSON
 * and to an Android Parcel.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Weather(
    @Json(name = "id") var id: Int,
    @Json(name = "main") var main: String,
    @Json(name = "description") var description: String,
    @Json(name = "icon") var icon: String
) : Parcelable {

    class Creator : android.os.Parcelable.Creator<Weather> {
        /**
         * Reads in the same order writeToParcel writes: id, main, description, icon. The !!
         * asserts that each string is present, so a parcel holding a null string here throws
         * NullPointerException.
         */
        override fun createFromParcel(source: Parcel): Weather = Weather(source.readInt(),
                                                                          source.readString()!!,
                                                                          source.readString()!!,
                                                                          source.readString()!!
        )

        override fun newArray(size: Int): Array<Weather?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The properties are non-null, so every string written here can be read back by Creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(main)
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Weather> = Creator()
    }
}
