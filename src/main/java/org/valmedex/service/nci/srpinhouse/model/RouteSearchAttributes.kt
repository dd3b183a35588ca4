/*
 * Holds the parameters of a route search, which Moshi maps to and from JSON under the listed keys
 * and Android can pass between components in a Parcel. The CREATOR and writeToParcel are written
 * by hand and must mirror each other field by field. Each nullable number or boolean is stored as
 * a 0/1 presence int followed by the value when present. Strings go in directly, origin goes
 * inline, and waypoint goes as a flag, a count and then each element. Adding, removing or
 * reordering a field in only one of the two methods shifts every later read.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When a key is missing from the JSON, the generated adapter keeps the Kotlin default: 0.01 for
 * epoiSearchDistance, 80 for epoiChargeSocUpperLimit and "0" for drivingSpeedType. An explicit
 * JSON null still yields null.
 */
@JsonClass(generateAdapter = true)
data class RouteSearchAttributes(
    @Json(name = "estimatedTimeOfDeparture") val estimatedTimeOfDeparture: String? = null,
    @Json(name = "estimatedTimeOfArrival") val estimatedTimeOfArrival: String? = null,
    @Json(name = "origin") val origin: Location,
    @Json(name = "batteryLevel") val batteryLevel: Int? = null,
    @Json(name = "epoiInsertionSocThreshold") val epoiInsertionSocThreshold: Int? = null,
    @Json(name = "destinationSocThreshold") val destinationSocThreshold: Int? = null,
    @Json(name = "epoiSearchDistance") val epoiSearchDistance: Double? = 0.01,
    @Json(name = "epoiChargeSocUpperLimit") val epoiChargeSocUpperLimit: Int? = 80,
    @Json(name = "epoiChargeTimeUpperLimit") val epoiChargeTimeUpperLimit: Int? = null,
    @Json(name = "isAvoidHighway") val isAvoidHighway: Int? = null,
    @Json(name = "isAvoidTolls") val isAvoidTolls: Int? = null,
    @Json(name = "isAvoidFerries") val isAvoidFerries: Int? = null,
    @Json(name = "isSkipInsertEpoi") val isSkipInsertEpoi: Boolean? = null,
    @Json(name = "drivingSpeedType") val drivingSpeedType: String? = "0",
    @Json(name = "isOnlyQuick") val isOnlyQuick: Boolean? = null,
    @Json(name = "isUseHvac") val isUseHvac: Boolean? = null,
    @Json(name = "outsideTemperature") val outsideTemperature: Int? = null,
    @Json(name = "chargingOutput") val chargingOutput: Int? = null,
    @Json(name = "waypoint") val waypoint: List<Waypoint>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchAttributes> = object : Parcelable.Creator<RouteSearchAttributes> {
            // Reads fields in exactly the order writeToParcel writes them. Constructor defaults
            // play no part here, so a value parceled as null stays null and does not turn back
            // into 0.01 or 80.
            override fun createFromParcel(parcel: Parcel): RouteSearchAttributes =
                RouteSearchAttributes(
                    estimatedTimeOfDeparture = parcel.readString(),
                    estimatedTimeOfArrival = parcel.readString(),
                    origin = parcelableCreator<Location>().createFromParcel(parcel),
                    batteryLevel = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    epoiInsertionSocThreshold = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    destinationSocThreshold = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    epoiSearchDistance = if (0 != parcel.readInt()) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    epoiChargeSocUpperLimit = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    epoiChargeTimeUpperLimit = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    isAvoidHighway = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    isAvoidTolls = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    isAvoidFerries = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    isSkipInsertEpoi = if (0 != parcel.readInt()) {
                        // Booleans travel as ints after the flag, and any nonzero value reads back
                        // as true.
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    drivingSpeedType = parcel.readString(),
                    isOnlyQuick = if (0 != parcel.readInt()) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    isUseHvac = if (0 != parcel.readInt()) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    outsideTemperature = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    chargingOutput = if (0 != parcel.readInt()) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    waypoint = if (0 != parcel.readInt()) {
                        ArrayList<org.valmedex.service.nci.srpinhouse.model.Waypoint>().apply {
                            repeat(parcel.readInt()) {
                                this.add(org.valmedex.service.nci.srpinhouse.model.Waypoint.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    }

                )

            override fun newArray(size: Int): Array<RouteSearchAttributes?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the parceled data holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes fields in the same order the CREATOR reads them, and the with block makes each bare
     * write call act on parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(estimatedTimeOfDeparture)
            writeString(estimatedTimeOfArrival)
            // Written inline with the same flags and no presence marker, matching the
            // unconditional read of origin.
            origin.writeToParcel(parcel, flags)
            // Writes 0 for null, or writes 1 followed by the value, which is the layout that
            // createFromParcel expects for every nullable field.
            if (batteryLevel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(batteryLevel)
            }
            if (epoiInsertionSocThreshold == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(epoiInsertionSocThreshold)
            }
            if (destinationSocThreshold == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(destinationSocThreshold)
            }
            if (epoiSearchDistance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A double follows the flag here, so the reader must call readDouble at this
                // position.
                writeDouble(epoiSearchDistance)
            }
            if (epoiChargeSocUpperLimit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(epoiChargeSocUpperLimit)
            }
            if (epoiChargeTimeUpperLimit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(epoiChargeTimeUpperLimit)
            }
            if (isAvoidHighway == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isAvoidHighway)
            }
            if (isAvoidTolls == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isAvoidTolls)
            }
            if (isAvoidFerries == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isAvoidFerries)
            }
            // Three states fit into at most two ints: null is 0, true is 1 then 1, and false is 1
            // then 0.
            if (isSkipInsertEpoi == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isSkipInsertEpoi) {
                    1
                } else {
                    0
                }
                )
            }
            // Written directly with no flag, sitting between isSkipInsertEpoi and isOnlyQuick
            // exactly as the reader expects.
            writeString(drivingSpeedType)
            if (isOnlyQuick == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isOnlyQuick) {
                    1
                } else {
                    0
                }
                )
            }
            if (isUseHvac == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isUseHvac) {
                    1
                } else {
                    0
                }
                )
            }
            if (outsideTemperature == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(outsideTemperature)
            }
            if (chargingOutput == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(chargingOutput)
            }
            if (waypoint == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size is written before the elements so the reader knows how many Waypoint
                // records to read.
                writeInt(waypoint.size)
                waypoint.forEach {
                    // Each element writes itself, and the reader rebuilds it with
                    // Waypoint.CREATOR, so Waypoint's own write and read must also match.
                    it.writeToParcel(parcel, flags)
                }
            }

        }
}
