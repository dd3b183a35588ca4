/*
 * Moves one stop of a route plan's detail between JSON, through the generated Moshi adapter, and
 * an Android Parcel, through the hand-written Creator and writeToParcel. The two Parcel sides
 * agree only by position: createFromParcel reads values in exactly the order writeToParcel writes
 * them, so adding, removing or reordering a property means changing both in step. Nullable Ints go
 * through the companion's readInt and writeInt pair. Non-null Ints, Doubles and Strings use
 * Parcel's own calls directly.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One stop of a route plan's detail. The parameters and their order are those that
 * RoutePlanDetailDestinationJsonAdapter reads; only the avoid flags have defaults.
 */
@JsonClass(generateAdapter = true)
data class RoutePlanDetailDestination(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String?,
    @Json(name = "tts") val tts: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "latitudeMode") val latitudeMode: Int?,
    @Json(name = "longitudeMode") val longitudeMode: Int?,
    @Json(name = "locationType") val locationType: Int?,
    @Json(name = "calculationCondition") val calculationCondition: Int,
    @Json(name = "googlePlaceId") val googlePlaceId: String?,
    @Json(name = "recalculatedWaypointType") val recalculatedWaypointType: Int,
    @Json(name = "chargingTime") val chargingTime: Int?,
    @Json(name = "chargerType") val chargerType: Int?,
    @Json(name = "soc_Diff") val socDiff: Int?,
    @Json(name = "avoidHighway") val avoidHighway: Int? = null,
    @Json(name = "avoidTolls") val avoidTolls: Int? = null,
    @Json(name = "avoidFerries") val avoidFerries: Int? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RoutePlanDetailDestination> = Creator()

        /**
         * Reads the presence flag and then reads the value only when the flag is non-zero. A null
         * consumes one int and a present value consumes two, so a 0 written as 1 then 0 comes back
         * as 0, not null.
         */
        private fun readInt(source: Parcel): Int? = if (source.readInt() == 0) null else source.readInt()

        private fun writeInt(dest: Parcel, value: Int?) {
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(value)
            }
        }
    }

    class Creator : Parcelable.Creator<RoutePlanDetailDestination> {
        /** Reads the fields in the order writeToParcel writes them. */
        override fun createFromParcel(source: Parcel): RoutePlanDetailDestination = RoutePlanDetailDestination(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readDouble(),
            readInt(source),
            readInt(source),
            readInt(source),
            source.readInt(),
            source.readString(),
            source.readInt(),
            readInt(source),
            readInt(source),
            readInt(source),
            readInt(source),
            readInt(source),
            readInt(source)
        )

        /**
         * Used when Android unparcels arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<RoutePlanDetailDestination?> = arrayOfNulls(size)
    }

    /**
     * 0 because no file descriptors are among the written values.
     */
    override fun describeContents(): Int = 0

    /** Each nullable Int is written as a presence flag, 0 for null or 1 followed by the value. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is a non-null Int, so it goes out bare with no flag, matching the plain
        // source.readInt() at the same position in createFromParcel.
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(tts)
        dest.writeString(phoneNumber)
        dest.writeString(address)
        // Doubles are non-null here and are written bare.
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        writeInt(dest, latitudeMode)
        writeInt(dest, longitudeMode)
        writeInt(dest, locationType)
        // Also written bare. Reading it with the flag helper instead would take the value for a
        // flag and shift every later field.
        dest.writeInt(calculationCondition)
        dest.writeString(googlePlaceId)
        dest.writeInt(recalculatedWaypointType)
        writeInt(dest, chargingTime)
        writeInt(dest, chargerType)
        writeInt(dest, socDiff)
        // These three default to null in the constructor, but they still take a flag each here, a
        // single 0 when unset.
        writeInt(dest, avoidHighway)
        writeInt(dest, avoidTolls)
        writeInt(dest, avoidFerries)
    }
}
