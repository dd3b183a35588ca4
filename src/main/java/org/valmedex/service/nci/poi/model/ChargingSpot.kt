/*
 * Models a charging spot that Moshi reads from JSON and Android passes between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, because a Parcel carries no field names. Nested objects write themselves inline. Each
 * list is stored as a count followed by its elements, and plugs are stored by enum constant name.
 * The companion also holds two integer constants.
 */
package org.valmedex.service.nci.poi.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ChargingSpot(

        @Json(name = "accessibilityType")
        var accessibilityType: String,

        @Json(name = "address")
        var address: Address,

        @Json(name = "availabilityStatus")
        var availabilityStatus: AvailabilityStatus,

        @Json(name = "id")
        var id: String,

        @Json(name = "latitude")
        var latitude: Double,

        @Json(name = "longitude")
        var longitude: Double,

        @Json(name = "name")
        var name: String,

        @Json(name = "openingTime")
        var openingTime: List<OpeningTime>,

        @Json(name = "payment")
        var payment: Payment,

        @Json(name = "plugs")
        var plugs: List<Plug>,

        @Json(name = "powerLevels")
        var powerLevels: List<Int>,

        @Json(name = "type")
        var type: String
) : Parcelable {
        companion object {

                const val DEFAULT_POI_TYPE = 0

                const val DEFAULT_POI_RADIUS = 200

                /**
                 * Reads fields in exactly the order writeToParcel writes them, so adding, removing
                 * or reordering a property needs the same change in both places.
                 */
                @JvmField val CREATOR = object : Parcelable.Creator<ChargingSpot> {
                        override fun createFromParcel(source: Parcel): ChargingSpot = ChargingSpot(
                                source.readString()!!,
                                parcelableCreator<Address>().createFromParcel(source),
                                parcelableCreator<AvailabilityStatus>().createFromParcel(source),
                                source.readString()!!,
                                source.readDouble(),
                                source.readDouble(),
                                source.readString()!!,
                                ArrayList<OpeningTime>().apply {

                                        // The count comes from writeInt(openingTime.size), so a
                                        // zero count gives an empty list and no elements are read.
                                        repeat(source.readInt()) {

                                                this.add(OpeningTime.CREATOR.createFromParcel(source))
                                        }
                                },
                                Payment.CREATOR.createFromParcel(source),
                                ArrayList<Plug>().apply {

                                        repeat(source.readInt()) {

                                                // valueOf rebuilds each plug from its stored name
                                                // and throws IllegalArgumentException if that name
                                                // is no longer a Plug constant.
                                                this.add(Plug.valueOf(source.readString()!!))
                                        }
                                },
                                ArrayList<Int>().apply {

                                        repeat(source.readInt()) {

                                                this.add(source.readInt())
                                        }
                                },
                                source.readString()!!
                        )

                        // Gives Android a typed array with every slot null, ready to be filled.
                        override fun newArray(size: Int): Array<ChargingSpot?> = arrayOfNulls(size)
                }
        }

        /**
         * Nothing written holds a file descriptor, so there are no content flags to report.
         */
        override fun describeContents() = 0

        /**
         * run makes dest the receiver, so the bare write calls below go to dest.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
                writeString(accessibilityType)
                address.writeToParcel(dest, flags)
                availabilityStatus.writeToParcel(dest, flags)
                writeString(id)
                writeDouble(latitude)
                writeDouble(longitude)
                writeString(name)
                // The size is written before the elements, so the reader knows how many to take.
                writeInt(openingTime.size)
                openingTime.forEach { it.writeToParcel(dest, flags) }
                payment.writeToParcel(dest, flags)
                writeInt(plugs.size)
                // Writes the enum's name rather than its ordinal, so reading depends on constant
                // names and not on their order.
                plugs.forEach { writeString(it.name) }
                writeInt(powerLevels.size)
                powerLevels.forEach { writeInt(it) }
                writeString(type)
        }
}
