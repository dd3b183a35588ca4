package org.valmedex.service.nci.cockpit.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class for the car cockpit info.
 *
 * @property ecoScore eco driving score
 * @property fuelAutonomy fuel autonomy
 * @property fuelConsumption fuel consumption
 * @property fuelEconomy fuel economy
 * @property fuelLevel fuel level
 * @property fuelLowWarning fuel low warning level (see companion object)
 * @property fuelQuantity fuel quantity
 * @property mileage mileage
 * @property totalMileage total mileage
 * @property dueMileage mileage after which the service is required
 * @property engineOilDrainingRange mileage after which the oil drain is required
 */
@JsonClass(generateAdapter = true)
data class CockPit(

    @Json(name = "ecoScore") var ecoScore: Int = 0,

    @Json(name = "fuelAutonomy") var fuelAutonomy: Double? = -1.0,

    @Json(name = "fuelConsumption") var fuelConsumption: Double = 0.0,

    @Json(name = "fuelEconomy") var fuelEconomy: Double = 0.0,

    @Json(name = "fuelLevel") var fuelLevel: Double = 0.0,

    @Json(name = "fuelLowWarning") var fuelLowWarning: Int = FUEL_LOW_WARNING_OK,

    @Json(name = "fuelQuantity") var fuelQuantity: Double = 0.0,

    @Json(name = "mileage") var mileage: Double = 0.0,

    @Json(name = "totalMileage") var totalMileage: Double = 0.0,

    @Json(name = "dueMileage") var dueMileage: Double?,

    @Json(name = "engineOilDrainingRange") var engineOilDrainingRange: Double?

) : Parcelable {
    /**
     * fuelLowWarning holds one of these two values.
     */
    companion object {
        /** Fuel Low Warning when the fuel level is OK. */
        const val FUEL_LOW_WARNING_OK = 0
        /** Fuel Low Warning when the fuel level is low. */
        const val FUEL_LOW_WARNING_LOW = 1

        /** Android Parcelable creator. */
        @JvmField
        val CREATOR: Parcelable.Creator<CockPit> = Creator()
    }

    class Creator : Parcelable.Creator<CockPit> {
        override fun createFromParcel(parcel: Parcel): CockPit {
            // Arguments are read in the order writeToParcel writes them; a flag of 0 means the
            // value was not written and the field becomes null.
            return CockPit(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        /**
         * Slots start null and are filled by the framework.
         */
        override fun newArray(size: Int): Array<CockPit?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format and must match createFromParcel exactly, or every later
     * field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ecoScore)
        // A nullable double is written as an Int flag (1 present, 0 absent) and then the value
        // only when present, so null survives the round trip instead of becoming 0.0.
        if (fuelAutonomy != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fuelAutonomy!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(fuelConsumption)
        parcel.writeDouble(fuelEconomy)
        parcel.writeDouble(fuelLevel)
        parcel.writeInt(fuelLowWarning)
        parcel.writeDouble(fuelQuantity)
        parcel.writeDouble(mileage)
        parcel.writeDouble(totalMileage)
        if (dueMileage != null) {
            parcel.writeInt(1)
            parcel.writeDouble(dueMileage!!)
        } else {
            parcel.writeInt(0)
        }
        if (engineOilDrainingRange != null) {
            parcel.writeInt(1)
            parcel.writeDouble(engineOilDrainingRange!!)
        } else {
            parcel.writeInt(0)
        }
    }


}
