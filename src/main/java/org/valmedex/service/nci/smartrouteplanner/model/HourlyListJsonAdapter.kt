/*
 * Converts HourlyList objects to and from JSON with Moshi, using child adapters that are fetched
 * once from the Moshi instance when the adapter is built. fromJson matches each key against a
 * fixed name table, gathers the values into locals and records in a bit mask which properties with
 * defaults were present. The mask then decides between calling the primary constructor directly
 * and calling the Kotlin defaults constructor through reflection, which is looked up once and
 * cached in constructorRef. toJson writes the same thirteen names back in table order, using
 * dt_txt as the JSON name of dtTxt.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HourlyListJsonAdapter(moshi: Moshi) : JsonAdapter<HourlyList>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the branch numbers in
     * fromJson; reordering the list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dt", "main", "weather", "clouds",
        "wind", "visibility", "pop", "rain", "snow", "sys", "dt_txt", "titleMonthDate", "titleHourMinute")

    /**
     * Serves both dt and visibility.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "dt")

    private val nullableHourlyMainAdapter: JsonAdapter<HourlyMain?> = moshi.adapter(HourlyMain::class.java,
        emptySet(), "main")

    /**
     * The list type is non-nullable, so a JSON null for weather is rejected in fromJson instead of
     * being stored.
     */
    private val listOfWeatherAdapter: JsonAdapter<List<Weather>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Weather::class.java), emptySet(),
        "weather")

    private val nullableHourlyCloudsAdapter: JsonAdapter<HourlyClouds?> =
        moshi.adapter(HourlyClouds::class.java, emptySet(), "clouds")

    private val nullableHourlyWindAdapter: JsonAdapter<HourlyWind?> = moshi.adapter(HourlyWind::class.java,
        emptySet(), "wind")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "pop")

    /**
     * Unlike the other nested objects, rain and snow use non-nullable adapters: an explicit null
     * for either key throws, while an absent key leaves the property to its declared default.
     */
    private val hourlyRainAdapter: JsonAdapter<HourlyRain> = moshi.adapter(HourlyRain::class.java,
        emptySet(), "rain")

    private val hourlySnowAdapter: JsonAdapter<HourlySnow> = moshi.adapter(HourlySnow::class.java,
        emptySet(), "snow")

    private val nullableHourlySysAdapter: JsonAdapter<HourlySys?> = moshi.adapter(HourlySys::class.java,
        emptySet(), "sys")

    /**
     * dtTxt is the only property without a default: a null value throws unexpectedNull and an
     * absent key throws missingProperty.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "dtTxt")

    /**
     * Shared by titleMonthDate and titleHourMinute.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "titleMonthDate")

    /**
     * Caches the reflectively found defaults constructor after the first object that lacked a
     * defaulted key; volatile makes a value stored by one thread visible to others, and concurrent
     * first calls at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HourlyList>? = null

    /**
     * 32 is only the starting capacity of the builder.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("HourlyList").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value because each
     * branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): HourlyList {
        var dt: Int? = null
        var main: HourlyMain? = null
        var weather: List<Weather>? = null
        var clouds: HourlyClouds? = null
        var wind: HourlyWind? = null
        var visibility: Int? = null
        var pop: Double? = null
        var rain: HourlyRain? = null
        var snow: HourlySnow? = null
        var sys: HourlySys? = null
        var dtTxt: String? = null
        var titleMonthDate: String? = null
        var titleHourMinute: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    dt = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    main = nullableHourlyMainAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    weather = listOfWeatherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weather",
                        "weather", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    clouds = nullableHourlyCloudsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    wind = nullableHourlyWindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    visibility = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    pop = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    rain = hourlyRainAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rain", "rain",
                        reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    snow = hourlySnowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snow", "snow",
                        reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    sys = nullableHourlySysAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                // No mask bit is cleared here because dtTxt has no default; whether it was present
                // is checked after the loop instead.
                10 -> dtTxt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtTxt", "dt_txt",
                    reader)

                11 -> {
                    titleMonthDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    titleHourMinute = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7168 is -1 with bits 0x1 through 0x1000 cleared, except 0x400, which belongs to dtTxt
        // and is never cleared: -1 - (0x1FFF - 0x400) = -1 - 7167. Example: if pop is missing, bit
        // 0x40 stays set, mask0 is -7104, and control falls through to the defaults constructor.
        if (mask0 == -7168) {
            // All defaulted properties were present; use the primary constructor.
            return HourlyList(
                    dt = dt,
                    main = main,
                    weather = weather as MutableList<Weather>,
                    clouds = clouds,
                    wind = wind,
                    visibility = visibility,
                    pop = pop,
                    rain = rain as HourlyRain,
                    snow = snow as HourlySnow,
                    sys = sys,
                    dtTxt = dtTxt ?: throw Util.missingProperty("dtTxt", "dt_txt", reader),
                    titleMonthDate = titleMonthDate,
                    titleHourMinute = titleHourMinute
            )
        }
        // Some properties were absent; let the synthetic defaults constructor fill them in.
        val localConstructor: Constructor<HourlyList> = this.constructorRef
            ?: HourlyList::class.java.getDeclaredConstructor(Int::class.javaObjectType, HourlyMain::class.java,
                List::class.java, HourlyClouds::class.java, HourlyWind::class.java, Int::class.javaObjectType,
                Double::class.javaObjectType, HourlyRain::class.java, HourlySnow::class.java,
                HourlySys::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the parameter order of the lookup above. Set bits in mask0 tell the
        // constructor which parameters to replace with their defaults, and the trailing null fills
        // the marker slot. An absent rain or snow reaches this call as null and is replaced by its
        // default.
        return localConstructor.newInstance(
                dt,
                main,
                weather,
                clouds,
                wind,
                visibility,
                pop,
                rain,
                snow,
                sys,
                dtTxt ?: throw Util.missingProperty("dtTxt", "dt_txt", reader),
                titleMonthDate,
                titleHourMinute,
                mask0,
                null
        )
    }

    /**
     * Every property is written, nulls included, in the same order as options. A null HourlyList
     * is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: HourlyList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dt")
        nullableIntAdapter.toJson(writer, value_.dt)
        writer.name("main")
        nullableHourlyMainAdapter.toJson(writer, value_.main)
        writer.name("weather")
        listOfWeatherAdapter.toJson(writer, value_.weather)
        writer.name("clouds")
        nullableHourlyCloudsAdapter.toJson(writer, value_.clouds)
        writer.name("wind")
        nullableHourlyWindAdapter.toJson(writer, value_.wind)
        writer.name("visibility")
        nullableIntAdapter.toJson(writer, value_.visibility)
        writer.name("pop")
        nullableDoubleAdapter.toJson(writer, value_.pop)
        writer.name("rain")
        hourlyRainAdapter.toJson(writer, value_.rain)
        writer.name("snow")
        hourlySnowAdapter.toJson(writer, value_.snow)
        writer.name("sys")
        nullableHourlySysAdapter.toJson(writer, value_.sys)
        writer.name("dt_txt")
        stringAdapter.toJson(writer, value_.dtTxt)
        writer.name("titleMonthDate")
        nullableStringAdapter.toJson(writer, value_.titleMonthDate)
        writer.name("titleHourMinute")
        nullableStringAdapter.toJson(writer, value_.titleHourMinute)
        writer.endObject()
    }
}
