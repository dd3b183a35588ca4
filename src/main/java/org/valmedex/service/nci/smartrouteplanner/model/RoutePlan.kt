/*
 * Models a route plan read from JSON: id and type, with everything else in attributes, and it can
 * be passed between Android components as a Parcelable. Most helpers parse
 * attributes.estimatedTimeOfDeparture with a pattern that carries a zone offset. They then either
 * format that instant for display or compare it with the current clock. writeToParcel stores the
 * attributes inline, and CREATOR reads the fields back in the same order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import app.util.DateTimeUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import weather.icons.WeatherResources

@JsonClass(generateAdapter = true)
data class RoutePlan(

    @Json(name = "id")
    val id: String,

    @Json(name = "type")
    val type: String,

    @Json(name = "attributes")
    val attributes: Attributes

) : Parcelable {

    /**
     * Formats the departure timestamp as day, short stand-alone month name and year in the default
     * locale. An unparsable string makes parse throw ParseException; the null check only keeps
     * time at zero, which formats as the epoch date in the device zone.
     */
    fun calculateArrivalDate(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
        val dateOfOfEnergyLevel = simpleDateFormat.parse(attributes.estimatedTimeOfDeparture)
        var time: Long = 0
        if (dateOfOfEnergyLevel != null) {
            time = dateOfOfEnergyLevel.time
        }
        val dateFormat = SimpleDateFormat("dd-LLL-yyyy", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val date = calendar.time

        return dateFormat.format(date)
    }

    @Throws(ParseException::class)
    fun calculateArrivalDateWithMeridian(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
        val dateOfOfEnergyLevel = simpleDateFormat.parse(attributes.estimatedTimeOfDeparture)
        var time: Long = 0
        if (dateOfOfEnergyLevel != null) {
            time = dateOfOfEnergyLevel.time
        }
        val dateFormat = SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        val date = calendar.time
        return dateFormat.format(date) + " " + WeatherResources.getAmPmMarker(calendar)
    }

    /**
     * Uses only the current clock and ignores this plan's data.
     */
    fun calculateCurrentDateTimeMeridian(): String {
        val dateFormat = SimpleDateFormat("dd-LLLL-yyyy KK:mm", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val date = calendar.time
        return dateFormat.format(date) + " " + WeatherResources.getAmPmMarker(calendar)
    }

    /**
     * Delegates to DateTimeUtils with a single-letter Z pattern, unlike the five-letter pattern
     * the other helpers pass to SimpleDateFormat.
     */
    fun getDepartureDate(): Date {
        return DateTimeUtils.parseDate(attributes.estimatedTimeOfDeparture, "yyyy-MM-dd'T'HH:mm:ssZ")
    }

    val sentRouteToCar: Boolean
        get() {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
            val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            var dateOfOfEnergyLevel: Date?
            var timeOfEnergyLevel: Long = 0
            val mCurrentTime = System.currentTimeMillis()
            // Tries the offset pattern first; if that throws, it retries with the pattern that
            // expects a literal Z suffix. A ParseException from the second attempt is not caught
            // and leaves the getter.
            try {
                dateOfOfEnergyLevel = simpleDateFormat.parse(attributes.estimatedTimeOfDeparture)
                if (dateOfOfEnergyLevel != null) {
                    timeOfEnergyLevel = dateOfOfEnergyLevel.time
                }
            } catch (e: ParseException) {
                dateOfOfEnergyLevel = simpleDateFormat2.parse(attributes.estimatedTimeOfDeparture)
                if (dateOfOfEnergyLevel != null) {
                    timeOfEnergyLevel = dateOfOfEnergyLevel.time
                }
            }
            // True when the departure lies in the future, at most 14 minutes ahead
            return mCurrentTime < timeOfEnergyLevel && mCurrentTime + 840000 >= timeOfEnergyLevel
        }

    /**
     * Returns whole hours from now until departure, truncated toward zero: 90 minutes ahead gives
     * 1, 30 minutes past gives 0, and 150 minutes past gives -2.
     */
    fun noOfHours(): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
        val dateOfOfEnergyLevel = simpleDateFormat.parse(attributes.estimatedTimeOfDeparture)
        var time: Long = 0
        if (dateOfOfEnergyLevel != null) {
            time = dateOfOfEnergyLevel.time
        }
        val currentTime = System.currentTimeMillis()
        return TimeUnit.MILLISECONDS.toHours(time - currentTime)
    }

    @Synchronized
    override fun toString(): String {
        return "RoutePlan{" +
                "id='" + id + '\'' +
                "type='" + type + '\'' +
                "attributes='" + attributes + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Attributes writes itself straight into this parcel rather than as a nested parcelable, so
     * CREATOR must read id, type and then Attributes.CREATOR in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        attributes.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RoutePlan> = object : Parcelable.Creator<RoutePlan> {
            override fun createFromParcel(parcel: Parcel): RoutePlan {
                // The !! calls hold because id and type are non-null properties, so writeToParcel
                // never writes null for them.
                return RoutePlan(parcel.readString()!!, parcel.readString()!!, Attributes.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RoutePlan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
