/*
 * Describes a mutable stop of a scheduled route that Moshi builds from JSON and that is copied
 * between Android components as a Parcel. writeToParcel and the Creator's createFromParcel agree
 * only by position, including for the trailing properties that carry no @Json name. Nullable Ints
 * and Booleans share one flag encoding from the companion, because a Boolean is first mapped to an
 * Int. Non-null values and Strings are written bare. The field order differs from
 * RoutePlanDetailDestination, where the avoid flags come last, so the two parcel layouts cannot be
 * read as each other.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One stop of a scheduled route. The parameters and their order are those that
 * ScheduledRouteDestinationJsonAdapter reads and its defaults constructor takes; id, latitude,
 * longitude and calculationCondition are required. The last four are the app's own: a temporary
 * stop and the charging spot that a stop was picked from, which the requests drop.
 */
@JsonClass(generateAdapter = true)
data class ScheduledRouteDestination(
        @Json(name = "id")
        var id: Int,
        @Json(name = "name")
        var name: String? = null,
        @Json(name = "tts")
        var tts: String? = null,
        @Json(name = "phoneNumber")
        var phoneNumber: String? = null,
        @Json(name = "address")
        var address: String? = null,
        @Json(name = "latitude")
        var latitude: Double,
        @Json(name = "longitude")
        var longitude: Double,
        @Json(name = "latitudeMode")
        var latitudeMode: Int? = null,
        @Json(name = "longitudeMode")
        var longitudeMode: Int? = null,
        @Json(name = "locationType")
        var locationType: Int? = null,
        @Json(name = "calculationCondition")
        var calculationCondition: Int,
        @Json(name = "avoidHighway")
        var avoidHighway: Int? = null,
        @Json(name = "avoidTolls")
        var avoidTolls: Int? = null,
        @Json(name = "avoidFerries")
        var avoidFerries: Int? = null,
        @Json(name = "googlePlaceId")
        var googlePlaceId: String? = null,
        @Json(name = "recalculatedWaypointType")
        var recalculatedWaypointType: Int? = null,
        @Json(name = "chargingTime")
        var chargingTime: Int? = null,
        @Json(name = "chargerType")
        var chargerType: Int? = null,
        @Json(name = "chargingOutput")
        var chargingOutput: Int? = null,
        @Json(name = "soc_Diff")
        var socDiff: Int? = null,
        @Json(name = "highwayType")
        var highwayType: Int? = null,
        @Json(name = "endAutoInsertion")
        var endAutoInsertion: Boolean? = null,
        @Json(name = "spotId")
        var spotId: String? = null,
        @Json(name = "shouldSendToRequest")
        var shouldSendToRequest: Boolean? = null,
        @Json(name = "isPinned")
        var isPinned: Boolean? = null,
        var temporaryPoint: Boolean = false,
        var chargingStationId: String? = null,
        var evseUid: String? = null,
        var connectorId: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScheduledRouteDestination> = Creator()

        /**
         * Consumes one int for null and two for a value: a flag of 0 returns null at once, and any
         * other flag is followed by the value.
         */
        private fun readInt(source: Parcel): Int? = if (source.readInt() == 0) null else source.readInt()

        /**
         * A present value maps 0 to false and any other int to true, while an absent one stays
         * null. For example, the ints 1, 1 give true and a single 0 gives null.
         */
        private fun readBoolean(source: Parcel): Boolean? = readInt(source)?.let { it != 0 }

        private fun writeInt(dest: Parcel, value: Int?) {
            if (value == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(value)
            }
        }

        /**
         * true becomes 1 and false becomes 0 before writeInt. null is therefore written as one 0,
         * false as 1, 0 and true as 1, 1, three distinct encodings.
         */
        private fun writeBoolean(dest: Parcel, value: Boolean?) = writeInt(dest, value?.let { if (it) 1 else 0 })
    }

    class Creator : Parcelable.Creator<ScheduledRouteDestination> {
        /** Reads the fields in the order writeToParcel writes them. */
        override fun createFromParcel(source: Parcel): ScheduledRouteDestination = ScheduledRouteDestination(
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
                readInt(source),
                readInt(source),
                readInt(source),
                source.readString(),
                readInt(source),
                readInt(source),
                readInt(source),
                readInt(source),
                readInt(source),
                readInt(source),
                readBoolean(source),
                source.readString(),
                readBoolean(source),
                readBoolean(source),
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString()
        )

        /**
         * Used when Android unparcels arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ScheduledRouteDestination?> = arrayOfNulls(size)
    }

    // 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    /** Each nullable value is written as a presence flag, 0 for null or 1 followed by the value. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id and calculationCondition are the only non-null Ints. They are written without a flag,
        // and createFromParcel reads them with a plain source.readInt() at these two positions.
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(tts)
        dest.writeString(phoneNumber)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        writeInt(dest, latitudeMode)
        writeInt(dest, longitudeMode)
        writeInt(dest, locationType)
        dest.writeInt(calculationCondition)
        // The avoid flags sit straight after calculationCondition in this class's sequence.
        writeInt(dest, avoidHighway)
        writeInt(dest, avoidTolls)
        writeInt(dest, avoidFerries)
        // Strings need no flag helper because Parcel's writeString and readString carry null
        // themselves.
        dest.writeString(googlePlaceId)
        writeInt(dest, recalculatedWaypointType)
        writeInt(dest, chargingTime)
        writeInt(dest, chargerType)
        writeInt(dest, chargingOutput)
        writeInt(dest, socDiff)
        writeInt(dest, highwayType)
        // endAutoInsertion, shouldSendToRequest and isPinned use writeBoolean, and they line up
        // with the three readBoolean calls in createFromParcel.
        writeBoolean(dest, endAutoInsertion)
        dest.writeString(spotId)
        writeBoolean(dest, shouldSendToRequest)
        writeBoolean(dest, isPinned)
        // temporaryPoint is a non-null Boolean, so it is a bare 1 or 0, and the reader treats any
        // non-zero int as true.
        dest.writeInt(if (temporaryPoint) 1 else 0)
        // The three app-side String ids close the sequence. A new property has to be appended both
        // here and in createFromParcel at the same position.
        dest.writeString(chargingStationId)
        dest.writeString(evseUid)
        dest.writeString(connectorId)
    }
}
