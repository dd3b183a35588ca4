/*
 * Holds one day of weather data, which a Moshi-generated adapter builds from JSON and Android
 * passes between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel must read them back in exactly that order. Each nullable Int and the
 * nullable temp is written after a 0/1 presence flag, and the weather list is written after its
 * size. The four var fields at the end can be changed after construction and are carried through
 * the parcel too.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Pressure, humidity, weatherList, speed, deg and clouds have no defaults, so every constructor
 * call, including the one in createFromParcel, must supply them.
 */
@JsonClass(generateAdapter = true)
data class DayList(
    @Json(name = "dt")
    val dt: Int? = null,
    @Json(name = "sunrise")
    val sunrise: Int? = null,
    @Json(name = "sunset")
    val sunset: Int? = null,
    @Json(name = "temp")
    val temp: DayTemp? = DayTemp(),
    @Json(name = "feels_like")
    val feelsLike: DayFeelsLike = DayFeelsLike(),
    @Json(name = "pressure")
    val pressure: Int,
    @Json(name = "humidity")
    val humidity: Int,
    @Json(name = "weather")
    val weatherList: List<WeatherList>,
    @Json(name = "speed")
    val speed: Double,
    @Json(name = "deg")
    val deg: Int,
    @Json(name = "clouds")
    val clouds: Int,
    @Json(name = "rain")
    val rain: Double = 0.0,
    @Json(name = "snow")
    val snow: Double = 0.0,
    @Json(name = "cnt")
    val cnt: Int? = null,
    var isExpanded: Boolean = false,
    var date: String? = null,
    var day: String? = null,
    var titleMonthDate: String? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<DayList> {
            // For each flagged field, a flag of 1 followed by 42 gives dt = 42, while a flag of 0
            // gives null and reads no value, so the next read belongs to the next field.
            override fun createFromParcel(parcel: Parcel): DayList {
                return DayList(
                    dt = if (parcel.readInt() != 0) parcel.readInt() else null,
                    sunrise = if (parcel.readInt() != 0) parcel.readInt() else null,
                    sunset = if (parcel.readInt() != 0) parcel.readInt() else null,
                    temp = if (parcel.readInt() != 0) DayTemp.CREATOR.createFromParcel(parcel) else null,
                    feelsLike = DayFeelsLike.CREATOR.createFromParcel(parcel),
                    pressure = parcel.readInt(),
                    humidity = parcel.readInt(),
                    weatherList = mutableListOf<WeatherList>().apply {
                        // The range bound is read once, so the count is taken before any element
                        // is read, and a count of 0 leaves the list empty.
                        for (i in 0 until parcel.readInt()) {
                            add(WeatherList.CREATOR.createFromParcel(parcel))
                        }
                    },
                    speed = parcel.readDouble(),
                    deg = parcel.readInt(),
                    clouds = parcel.readInt(),
                    rain = parcel.readDouble(),
                    snow = parcel.readDouble(),
                    cnt = if (parcel.readInt() != 0) parcel.readInt() else null,
                    isExpanded = parcel.readInt() != 0,
                    date = parcel.readString(),
                    day = parcel.readString(),
                    titleMonthDate = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<DayList?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to the order or count of writes here must be made in createFromParcel as well, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dt)
        }

        if (sunrise == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sunrise)
        }

        if (sunset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sunset)
        }

        if (temp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            temp.writeToParcel(parcel, flags)
        }

        // FeelsLike is non-null, so it is written without a flag, and the reader does not expect
        // one.
        feelsLike.writeToParcel(parcel, flags)
        parcel.writeInt(pressure)
        parcel.writeInt(humidity)
        // The size goes first so the reader knows how many elements to read.
        parcel.writeInt(this.weatherList.size)
        this.weatherList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(speed)
        parcel.writeInt(deg)
        parcel.writeInt(clouds)
        parcel.writeDouble(rain)
        parcel.writeDouble(snow)
        if (cnt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cnt)
        }

        // The Boolean is stored as 1 or 0 because the reader treats any non-zero value as true.
        parcel.writeInt(if (isExpanded) 1 else 0)
        // WriteString accepts null, and readString gives it back as null.
        parcel.writeString(date)
        parcel.writeString(day)
        parcel.writeString(titleMonthDate)
    }


}
