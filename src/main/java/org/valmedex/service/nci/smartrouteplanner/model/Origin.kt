/*
 * Holds one origin point (name, spoken text, phone number, address, coordinates and type codes)
 * and carries it over two channels. Moshi maps it to and from JSON using the key named on each
 * property, and Android's Parcelable protocol flattens it into a Parcel. writeToParcel and the
 * nested Creator must agree field by field on order and encoding, because a Parcel stores no field
 * names. equals and hashCode cover the same ten properties, so equal origins hash alike.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up a class named OriginJsonAdapter in this package instead
 * of using reflection.
 */
@JsonClass(generateAdapter = true)
data class Origin(
    @Json(name = "name") val name: String?,
    @Json(name = "tts") val tts: String?,
    @Json(name = "phoneNumber") val phoneNumber: Int?,
    @Json(name = "address") val address: String?,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "latitudeMode") val latitudeMode: Int?,
    @Json(name = "longitudeMode") val longitudeMode: Int?,
    @Json(name = "locationType") val locationType: Int?,
    @Json(name = "googlePlaceId") val googlePlaceId: String?
) : Parcelable {
    /**
     * Checks the properties in turn and stops at the first difference. The coordinates use
     * compareTo rather than ==, so two NaN latitudes count as equal while 0.0 and -0.0 differ,
     * which matches how Double.hashCode treats those values.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is Origin) {
            false
        } else {
            if (name != other.name) return false
            if (tts != other.tts) return false
            if (phoneNumber != other.phoneNumber) return false
            if (address != other.address) return false
            if (latitude.compareTo(other.latitude) != 0) return false
            if (longitude.compareTo(other.longitude) != 0) return false
            if (latitudeMode != other.latitudeMode) return false
            if (longitudeMode != other.longitudeMode) return false
            if (locationType != other.locationType) return false
            if (googlePlaceId != other.googlePlaceId) return false

            true
        }

    }

    /**
     * Folds each property's hash into the running total with the multiply-by-31 step, in the same
     * order that equals checks them. A null property adds 0 through Kotlin's nullable hashCode, so
     * a null name and a null tts give 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + tts.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitudeMode.hashCode()
        result = 31 * result + longitudeMode.hashCode()
        result = 31 * result + locationType.hashCode()
        result = 31 * result + googlePlaceId.hashCode()
        return result
    }

    /**
     * Prints each field as key='value' inside Origin{...} with nothing between fields, for example
     * name='A'tts='B'. The method locks on this instance while it runs.
     */
    @Synchronized
    override fun toString(): String {
        return "Origin{" +
                "name='" + name + '\'' +
                "tts='" + tts + '\'' +
                "phoneNumber='" + phoneNumber + '\'' +
                "address='" + address + '\'' +
                "latitude='" + latitude + '\'' +
                "longitude='" + longitude + '\'' +
                "locationType='" + locationType + '\'' +
                "googlePlaceId='" + googlePlaceId + '\'' +
                '}'
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order. A nullable Int is written as a presence flag:
     * phoneNumber = 5 becomes the two ints 1 and 5, and null becomes a single 0. Strings go
     * through writeString, which already accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeString(name)
            writeString(tts)
            if (phoneNumber == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(phoneNumber)
            }
            writeString(address)
            writeDouble(latitude)
            writeDouble(longitude)
            if (latitudeMode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(latitudeMode)
            }
            if (longitudeMode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(longitudeMode)
            }
            if (locationType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(locationType)
            }
            writeString(googlePlaceId)
        }
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; changing either side
     * alone shifts every later read.
     */
    class Creator : Parcelable.Creator<Origin> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Origin(
                readString(),
                readString(),
                when (readInt()) {
                    // A 0 flag consumes nothing more and yields null; any other flag means the
                    // next int is the value.
                    0 -> null
                    else -> readInt()
                },
                readString(),
                readDouble(),
                readDouble(),
                when (readInt()) {
                    0 -> null
                    else -> readInt()
                },
                when (readInt()) {
                    0 -> null
                    else -> readInt()
                },
                when (readInt()) {
                    0 -> null
                    else -> readInt()
                },
                readString()
            )
        }

        override fun newArray(size: Int): Array<Origin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Origin> = Creator()
    }

}
