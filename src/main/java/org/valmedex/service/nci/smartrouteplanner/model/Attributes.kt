/*
 * Holds a route plan's attributes, which Moshi maps from the JSON keys named in each annotation
 * and which Android passes between components as a Parcel. writeToParcel writes the fields in
 * declaration order, and Creator.createFromParcel reads them back in that same order, so any field
 * added, removed or reordered must change in both places. Each nullable field is preceded by an
 * int marker: 0 for null, or 1 followed by the value. Origin, Destinations and HvacSettings write
 * into the same parcel, so their own read order must match too.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * generateAdapter = true has Moshi's code generator build an adapter for this class instead of
 * using reflection.
 */
@JsonClass(generateAdapter = true)
data class Attributes
(
         @Json(name = "origin")
         val origin: Origin,
         @Json(name = "downloadTrafficInfo")
         val downloadTrafficInfo: Boolean,
         @Json(name = "destinations")
         val destinations: List<Destinations>,
         @Json(name = "distance")
         val distance: Double?,
         @Json(name = "driveTime")
         val driveTime: Double?,
         @Json(name = "recalculatedDistance")
         val recalculatedDistance: Double?,
         @Json(name = "recalculatedDriveTime")
         val recalculatedDriveTime: Double?,
         @Json(name = "howMuchDelayed")
         val howMuchDelayed: Double?,
         @Json(name = "departureFlag")
         val departureFlag: Boolean?,
         @Json(name = "arrivalFlag")
         val arrivalFlag: Boolean?,
         @Json(name = "estimatedTimeOfDeparture")
         val estimatedTimeOfDeparture: String,
         @Json(name = "estimatedTimeOfArrival")
         val estimatedTimeOfArrival: String,
         @Json(name = "hvacSettings")
         val hvacSettings: HvacSettings?,
         @Json(name = "routeRecalculation")
         val routeRecalculation: Boolean?,
         @Json(name = "notificationTiming")
         val notificationTiming: Double?
) : Parcelable
{
    // Returning 0 tells the framework that the parcel carries no special objects such as file
    // descriptors.
    override fun describeContents(): Int
    {
        return 0
    }

    // The lock is on this instance, and every property is concatenated with its value in single
    // quotes and no separator between entries, for example ...distance='12.5'driveTime='null'...
    @Synchronized
    override fun toString(): String
    {
        return "Attributes{origin='" + origin + "'downloadTrafficInfo='" + downloadTrafficInfo + "'destinations='" +
               destinations + "'distance='" + distance + "'driveTime='" + driveTime + "'recalculatedDistance='" +
               recalculatedDistance + "'recalculatedDriveTime='" + recalculatedDriveTime + "'howMuchDelayed='" +
               howMuchDelayed + "'departureFlag='" + departureFlag + "'arrivalFlag='" + arrivalFlag +
               "'estimatedTimeOfDeparture='" + estimatedTimeOfDeparture + "'estimatedTimeOfArrival='" +
               estimatedTimeOfArrival + "'hvacSettings='" + hvacSettings + "'routeRecalculation='" +
               routeRecalculation + "'notificationTiming='" + notificationTiming + "'}"
    }

    override fun writeToParcel(parcel: Parcel,
                               flags: Int)
    {
        // Origin is non-null, so it is written first with no marker, matching the first read in
        // createFromParcel.
        origin.writeToParcel(parcel,
                             flags)
        // The Boolean is written as an int, 1 or 0, because the reader decodes it as readInt() !=
        // 0.
        parcel.writeInt(if (downloadTrafficInfo) 1
                        else 0)
        // The count comes before the elements so the reader knows how many to read; an empty list
        // writes only 0.
        parcel.writeInt(destinations.size)

        // The loop variable shadows the list's name, so inside the loop destinations is a single
        // element writing itself.
        for (destinations in destinations)
        {
            destinations.writeToParcel(parcel,
                                       flags)
        }
        // With the marker scheme, a distance of 12.5 writes the ints 1 and then the double 12.5,
        // while null writes only the int 0.
        when (distance)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeDouble(distance)
            }
        }
        when (driveTime)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeDouble(driveTime)
            }
        }
        when (recalculatedDistance)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeDouble(recalculatedDistance)
            }
        }
        when (recalculatedDriveTime)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeDouble(recalculatedDriveTime)
            }
        }
        when (howMuchDelayed)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeDouble(howMuchDelayed)
            }
        }
        // A nullable Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null
        // writes only 0.
        when (departureFlag)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeInt(if (departureFlag) 1
                                else 0)
            }
        }
        when (arrivalFlag)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeInt(if (arrivalFlag) 1
                                else 0)
            }
        }
        // These Strings are written without a marker, and the reader applies !!, so a null read
        // back throws NullPointerException.
        parcel.writeString(estimatedTimeOfDeparture)
        parcel.writeString(estimatedTimeOfArrival)

        // The marker decides whether the reader calls the HvacSettings creator or returns null
        // without reading further.
        when (hvacSettings)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                hvacSettings.writeToParcel(parcel,
                                           flags)
            }
        }
        when (routeRecalculation)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeInt(if (routeRecalculation) 1
                                else 0)
            }
        }
        when (notificationTiming)
        {
            null -> parcel.writeInt(0)
            else ->
            {
                parcel.writeInt(1)
                parcel.writeDouble(notificationTiming)
            }
        }
    }

    // The constructor arguments are evaluated left to right, so each read call lines up with the
    // matching write in writeToParcel.
    class Creator : Parcelable.Creator< Attributes >
    {
        override fun createFromParcel(parcel: Parcel): Attributes
        {
            return Attributes(
                    Origin.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    MutableList(parcel.readInt())
                    {
                        Destinations.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble(),
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble(),
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble(),
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble(),
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble(),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null
                    else parcelableCreator<HvacSettings>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array< Attributes? >
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks up the creator by name.
        @JvmField
        val CREATOR: Parcelable.Creator< Attributes > = Creator()
    }
}
