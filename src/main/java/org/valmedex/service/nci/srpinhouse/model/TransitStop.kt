/*
 * Parcelable transit stop with an optional location and name, where writeToParcel and the nested
 * Creator must handle the same fields in the same order, starting with an int flag for whether
 * location is present.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitStop(
    @Json(name = "location")
    val location: Coordinates? = null,
    @Json(name = "name")
    val name: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The 0 or 1 flag tells the reader whether a Coordinates payload follows, since a null
        // location writes nothing of its own.
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<TransitStop> {
        override fun createFromParcel(parcel: Parcel): TransitStop {
            return TransitStop(
                location =
                    if (parcel.readInt() != 0) {
                        // Obtains the Coordinates creator through kotlinx.parcelize and reads the
                        // nested payload from the current parcel position.
                        parcelableCreator<Coordinates>()
                            .createFromParcel(parcel)
                    } else {
                        null
                    },
                name = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TransitStop?> = arrayOfNulls<TransitStop>(size)
    }

    companion object {
        /**
         * As a static field, CREATOR is where Android looks for this type's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransitStop> = Creator()
    }
}
