/*
 * Holds a feature's id and state, with state defaulting to "UNDEFINED", read from JSON and passed
 * through Android Parcels.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureState(
    @Json(name = "id")
    val id: String?,
    @Json(name = "state")
    val state: String? = "UNDEFINED"
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureState> = Creator()
    }

    class Creator : Parcelable.Creator<FeatureState> {
        override fun createFromParcel(parcel: Parcel): FeatureState {
            // Reads id then state, the order writeToParcel writes them; a null state stays null,
            // not "UNDEFINED".
            return FeatureState(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FeatureState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(state)
    }
}
