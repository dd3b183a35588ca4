/*
 * Holds departure and arrival settings for Moshi JSON binding and for Android Parcelable
 * transport. Nine properties declare JSON names with @Json, the four date and time strings have
 * none, and every property has a default. writeToParcel and Creator.createFromParcel share a fixed
 * field order, in which each nullable Boolean, Int or RPHvacSettings is preceded by a presence
 * int. clone builds a new instance from the current values.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DepartureArrivalAttributes(
    @Json(name = "departureFlag")
    var departureFlag: Boolean? = false,
    @Json(name = "arrivalFlag")
    var arrivalFlag: Boolean? = false,
    @Json(name = "hvacSettings")
    var hvacSettings: RPHvacSettings? = RPHvacSettings(),
    @Json(name = "notificationOnOffSetting")
    var notificationOnOffSetting: Int? = 1,
    @Json(name = "notificationTiming")
    var notificationTiming: Int? = 20,
    @Json(name = "estimatedTimeOfDeparture")
    var estimatedTimeOfDeparture: String? = null,
    @Json(name = "estimatedTimeOfArrival")
    var estimatedTimeOfArrival: String? = null,
    @Json(name = "resNotificationOnOffSetting")
    var resNotificationOnOffSetting: Int? = 1,
    @Json(name = "resNotificationTiming")
    var resNotificationTiming: Int? = 10,
    var departureDate: String? = null,
    var departureTime: String? = null,
    var arrivalDate: String? = null,
    var arrivalTime: String? = null
) : Parcelable {

    /**
     * The copy is shallow: the new object receives the same hvacSettings reference, so any
     * mutation of that object is seen through both.
     */
    fun clone(): DepartureArrivalAttributes {
        return DepartureArrivalAttributes(
            departureFlag,
            arrivalFlag,
            hvacSettings,
            notificationOnOffSetting,
            notificationTiming,
            estimatedTimeOfDeparture,
            estimatedTimeOfArrival,
            resNotificationOnOffSetting,
            resNotificationTiming,
            departureDate,
            departureTime,
            arrivalDate,
            arrivalTime
        )
    }

    class Creator : Parcelable.Creator<DepartureArrivalAttributes> {
        override fun createFromParcel(parcel: Parcel): DepartureArrivalAttributes {
            // Kotlin evaluates arguments left to right, so the reads follow the constructor's
            // parameter order, which must stay identical to the write order in writeToParcel. For
            // a nullable value, the first readInt is the presence flag: 0 yields null without
            // reading further, and otherwise the next int or the nested RPHvacSettings data is
            // read. For example, a departureFlag of true was written as 1, 1 and reads back as
            // true.
            return DepartureArrivalAttributes(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, // departureFlag
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, // arrivalFlag
                if (parcel.readInt() == 0) null else RPHvacSettings.CREATOR.createFromParcel(parcel), // hvacSettings
                if (parcel.readInt() == 0) null else parcel.readInt(), // notificationOnOffSetting
                if (parcel.readInt() == 0) null else parcel.readInt(), // notificationTiming
                parcel.readString(), // estimatedTimeOfDeparture
                parcel.readString(), //  estimatedTimeOfArrival
                if (parcel.readInt() == 0) null else parcel.readInt(), // resNotificationOnOffSetting
                if (parcel.readInt() == 0) null else parcel.readInt(), // resNotificationTiming
                parcel.readString(), // departureDate
                parcel.readString(), // departureTime
                parcel.readString(), // arrivalDate
                parcel.readString() // arrivalTime
            )
        }

        override fun newArray(size: Int): Array<DepartureArrivalAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DepartureArrivalAttributes> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 0 for null, or 1 followed by the value, which matches the presence check in
        // createFromParcel; Booleans are stored as 1 or 0.
        if (departureFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (departureFlag!!) 1 else 0)
        }
        if (arrivalFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (arrivalFlag!!) 1 else 0)
        }
        if (hvacSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested settings write their own fields inline, so RPHvacSettings.CREATOR must
            // consume exactly what this call writes, or every later field is read misaligned.
            hvacSettings!!.writeToParcel(parcel, flags)
        }
        if (notificationOnOffSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notificationOnOffSetting!!)
        }
        if (notificationTiming == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notificationTiming!!)
        }
        // Strings carry no presence int, because writeString and readString encode null
        // themselves.
        parcel.writeString(estimatedTimeOfDeparture)
        parcel.writeString(estimatedTimeOfArrival)

        if (resNotificationOnOffSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resNotificationOnOffSetting!!)
        }
        if (resNotificationTiming == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resNotificationTiming!!)
        }
        // These four strings end the parcel; adding a property means placing it in the same
        // position on both the write side and the read side.
        parcel.writeString(departureDate)
        parcel.writeString(departureTime)
        parcel.writeString(arrivalDate)
        parcel.writeString(arrivalTime)
    }
}
