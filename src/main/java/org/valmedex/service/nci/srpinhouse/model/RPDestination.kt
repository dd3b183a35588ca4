/*
 * Defines a destination record that Moshi builds from JSON through a generated adapter and that
 * Android can pass between components as a Parcelable. writeToParcel flattens the fields in
 * declaration order, and the nested Creator, exposed as CREATOR, rebuilds the object by reading
 * them back in that same order. Nullable Int fields travel as a presence flag, followed by the
 * value only when it is present.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RPDestination(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "tts") val tts: String? = null,
    @Json(name = "phoneNumber") val phoneNumber: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "latitudeMode") val latitudeMode: Int? = null,
    @Json(name = "longitudeMode") val longitudeMode: Int? = null,
    @Json(name = "locationType") val locationType: Int? = null,
    @Json(name = "calculationCondition") val calculationCondition: Int,
    @Json(name = "googlePlaceId") val googlePlaceId: String? = null,
    @Json(name = "recalculatedWaypointType") val recalculatedWaypointType: Int,
    @Json(name = "chargingTime") val chargingTime: Int?,
    @Json(name = "chargerType") val chargerType: Int?,
    @Json(name = "soc_Diff") val socDiff: Int? = null
) : Parcelable {

    /**
     * The write order here is the contract that createFromParcel reads back. Adding, removing or
     * reordering a write without the matching read change corrupts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(tts)
        parcel.writeString(phoneNumber)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // Writes 0 for null, or 1 followed by the value. For example, latitudeMode = 5 writes 1
        // then 5, while null writes a single 0, and the reader checks this flag before reading a
        // value.
        if (latitudeMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(latitudeMode)
        }
        if (longitudeMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(longitudeMode)
        }
        if (locationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locationType)
        }
        parcel.writeInt(calculationCondition)
        parcel.writeString(googlePlaceId)
        parcel.writeInt(recalculatedWaypointType)
        if (chargingTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chargingTime)
        }
        if (chargerType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chargerType)
        }
        if (socDiff == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(socDiff)
        }
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the flattened form.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RPDestination> {
        override fun createFromParcel(parcel: Parcel): RPDestination {
            // Arguments are positional, so each read must line up with one write in writeToParcel.
            // A single missing or extra read shifts every field after it. The non-null assertion
            // on name holds for parcels from writeToParcel, since that property can never be null.
            return RPDestination(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<RPDestination?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RPDestination> = Creator()
    }
}
