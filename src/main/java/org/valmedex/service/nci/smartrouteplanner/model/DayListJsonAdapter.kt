/*
 * Reads and writes the JSON form of DayList with Moshi. fromJson walks the object once, matches
 * each key against options by index, stores values in locals and clears one bit of
 * localDefaultMask for each defaultable property it meets. After the object ends, the mask decides
 * how DayList is built: through its plain constructor, or reflectively through a constructor that
 * also takes the mask, which is cached in constructorRef. toJson writes the same eighteen keys in
 * the same order. Both directions share per-type adapters created once from the Moshi passed in.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapters are built once in the constructor, so one instance can serve many calls; the only state
 * changed later is constructorRef.
 */
public class DayListJsonAdapter(moshi: Moshi) :
  JsonAdapter<DayList>() {
    /**
     * pressure, humidity, weather, speed, deg and clouds raise missingProperty when absent.
     * feels_like, rain, snow and isExpanded may be absent but fail with unexpectedNull when their
     * adapter yields null. The remaining keys accept null.
     */
    public override fun fromJson(reader: JsonReader): DayList {
        // All 32 bits start set, and a set bit for a defaultable property means its key was not
        // seen. Bits 0-4 and 11-17 equal the option index of that property. Bits 5-10 are never
        // cleared.
        var localDefaultMask: Int = -1

        var dt: kotlin.Int? = null

        var sunrise: kotlin.Int? = null

        var sunset: kotlin.Int? = null

        var temp: org.valmedex.service.nci.smartrouteplanner.model.DayTemp? = null

        var feelsLike: org.valmedex.service.nci.smartrouteplanner.model.DayFeelsLike? = null

        var pressure: kotlin.Int? = null

        var humidity: kotlin.Int? = null

        var weatherList: kotlin.collections.MutableList<org.valmedex.service.nci.smartrouteplanner.model.WeatherList>? =
          null

        var speed: kotlin.Double? = null

        var deg: kotlin.Int? = null

        var clouds: kotlin.Int? = null

        // rain, snow and isExpanded start with non-null placeholders because their constructor
        // parameters are primitive. newInstance would fail on null for a primitive, while the set
        // mask bit makes the constructor use its default instead of the placeholder.
        var rain: kotlin.Double? = 0.0

        var snow: kotlin.Double? = 0.0

        var cnt: kotlin.Int? = null

        var isExpanded: kotlin.Boolean? = false

        var date: kotlin.String? = null

        var day: kotlin.String? = null

        var titleMonthDate: kotlin.String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index within options, so the branch numbers must follow
            // the order the names are listed there; -1 means the key is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    dt = nullableIntAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0, marking dt as present even when its value was null;
                    // each later mask step clears the bit equal to its branch index.
                    localDefaultMask = localDefaultMask and 0xfffffffe.toInt()
                }
                1 -> {
                    sunrise = nullableIntAdapter.fromJson(reader)
                    localDefaultMask = localDefaultMask and 0xfffffffd.toInt()
                }
                2 -> {
                    sunset = nullableIntAdapter.fromJson(reader)
                    localDefaultMask = localDefaultMask and 0xfffffffb.toInt()
                }
                3 -> {
                    temp = nullableDayTempAdapter.fromJson(reader)
                    localDefaultMask = localDefaultMask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A null feels_like value is rejected here, but a missing key is allowed and
                    // leaves bit 4 set for the default.
                    feelsLike = run {
                        dayFeelsLikeAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("feelsLike", "feels_like", reader)
                    }

                    localDefaultMask = localDefaultMask and 0xffffffef.toInt()
                }
                5 -> {
                    // pressure, humidity, weather, speed, deg and clouds leave the mask alone
                    // because they have no default; absence is caught after the loop by
                    // missingProperty.
                    pressure = run {
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pressure",
                                "pressure", reader)
                    }
                }
                6 -> {
                    humidity = run {
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("humidity",
                                "humidity", reader)
                    }
                }
                7 -> {
                    weatherList = run {
                        listOfWeatherListAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("WeatherList", "weather", reader)
                    }

                }
                8 -> {
                    speed = run {
                        doubleAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("speed", "speed", reader)
                    }

                }
                9 -> {
                    deg = run {
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deg",
                                "deg", reader)
                    }
                }
                10 -> {
                    clouds = run {
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clouds",
                                "clouds", reader)
                    }
                }
                11 -> {
                    rain = run {
                        doubleAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("rain", "rain", reader)
                    }

                    // Bit 11 equals this branch index, so 0xfffff7ff marks rain as present.
                    localDefaultMask = localDefaultMask and 0xfffff7ff.toInt()
                }
                12 -> {
                    snow = run {
                        doubleAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("snow", "snow", reader)
                    }

                    localDefaultMask = localDefaultMask and 0xffffefff.toInt()
                }
                13 -> {
                    // cnt, date, day and titleMonthDate accept null yet still clear their bits, so
                    // an explicit JSON null is passed on rather than replaced by a default.
                    cnt = nullableIntAdapter.fromJson(reader)
                    localDefaultMask = localDefaultMask and 0xffffdfff.toInt()
                }
                14 -> {
                    isExpanded = run {
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpanded",
                                "isExpanded", reader)
                    }

                    localDefaultMask = localDefaultMask and 0xffffbfff.toInt()
                }
                15 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    localDefaultMask = localDefaultMask and 0xffff7fff.toInt()
                }
                16 -> {
                    day = nullableStringAdapter.fromJson(reader)
                    localDefaultMask = localDefaultMask and 0xfffeffff.toInt()
                }
                17 -> {
                    titleMonthDate = nullableStringAdapter.fromJson(reader)
                    localDefaultMask = localDefaultMask and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffc07e0 has only bits 5-10 and 18-31 set, so the mask equals it exactly when all
        // twelve defaultable keys appeared. For example, JSON lacking only cnt leaves bit 13 set,
        // giving 0xfffc27e0 and the else branch.
        if (localDefaultMask == 0xfffc07e0.toInt()) {
            return DayList(
                run {
                    dt
                },
                run {
                    sunrise
                },
                run {
                    sunset
                },
                run {
                    temp
                },
                run {
                    // The casts and !! on this path hold because every such key was read, and its
                    // branch throws on a null result.
                    feelsLike as org.valmedex.service.nci.smartrouteplanner.model.DayFeelsLike
                },
                run {
                    // Required values are still checked here, since the mask test says nothing
                    // about them.
                    pressure ?: throw Util.missingProperty("pressure", "pressure", reader)
                },
                run {
                    humidity ?: throw Util.missingProperty("humidity", "humidity", reader)
                },
                run {
                    weatherList ?: throw Util.missingProperty("WeatherList", "weather",
                            reader)
                },
                run {
                    speed ?: throw Util.missingProperty("speed", "speed", reader)
                },
                run {
                    deg ?: throw Util.missingProperty("deg", "deg", reader)
                },
                run {
                    clouds ?: throw Util.missingProperty("clouds", "clouds", reader)
                },
                run {
                    rain!!
                },
                run {
                    snow!!
                },
                run {
                    cnt
                },
                run {
                    isExpanded as kotlin.Boolean
                },
                run {
                    date
                },
                run {
                    day
                },
                run {
                    titleMonthDate
                }
            )
        } else {
            // Defaulted properties go through the synthetic constructor that takes the mask
            val localConstructor: Constructor<DayList> = this.constructorRef ?: DayList::class.java.getDeclaredConstructor(
                kotlin.Int::class.javaObjectType,
                kotlin.Int::class.javaObjectType,
                kotlin.Int::class.javaObjectType,
                org.valmedex.service.nci.smartrouteplanner.model.DayTemp::class.java,
                org.valmedex.service.nci.smartrouteplanner.model.DayFeelsLike::class.java,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.collections.MutableList::class.java,
                kotlin.Double::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.Double::class.javaPrimitiveType,
                kotlin.Double::class.javaPrimitiveType,
                kotlin.Int::class.javaObjectType,
                kotlin.Boolean::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the declared parameter types: the eighteen values in constructor
            // order, then the mask, then null for the marker slot. A missing required property
            // throws before the call is made.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                dt,
                sunrise,
                sunset,
                temp,
                feelsLike,
                pressure ?: throw Util.missingProperty("pressure", "pressure", reader),
                humidity ?: throw Util.missingProperty("humidity", "humidity", reader),
                weatherList ?: throw Util.missingProperty("WeatherList", "weather", reader),
                speed ?: throw Util.missingProperty("speed", "speed", reader),
                deg ?: throw Util.missingProperty("deg", "deg", reader),
                clouds ?: throw Util.missingProperty("clouds", "clouds", reader),
                rain,
                snow,
                cnt,
                isExpanded,
                date,
                day,
                titleMonthDate,
                localDefaultMask,
                null
            )
        }
    }

    /**
     * Every key is written on each call, even when a nullable value is null; whether such a null
     * pair reaches the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: DayList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dt")
        nullableIntAdapter.toJson(writer, value_.dt)
        writer.name("sunrise")
        nullableIntAdapter.toJson(writer, value_.sunrise)
        writer.name("sunset")
        nullableIntAdapter.toJson(writer, value_.sunset)
        writer.name("temp")
        nullableDayTempAdapter.toJson(writer, value_.temp)
        writer.name("feels_like")
        // feels_like and weather are written under JSON names that differ from the property names,
        // matching the keys fromJson expects.
        dayFeelsLikeAdapter.toJson(writer, value_.feelsLike)
        writer.name("pressure")
        intAdapter.toJson(writer, value_.pressure)
        writer.name("humidity")
        intAdapter.toJson(writer, value_.humidity)
        writer.name("weather")
        // The copy matches the MutableList type the list adapter was created for.
        listOfWeatherListAdapter.toJson(writer, value_.weatherList.toMutableList())
        writer.name("speed")
        doubleAdapter.toJson(writer, value_.speed)
        writer.name("deg")
        intAdapter.toJson(writer, value_.deg)
        writer.name("clouds")
        intAdapter.toJson(writer, value_.clouds)
        writer.name("rain")
        doubleAdapter.toJson(writer, value_.rain)
        writer.name("snow")
        doubleAdapter.toJson(writer, value_.snow)
        writer.name("cnt")
        nullableIntAdapter.toJson(writer, value_.cnt)
        writer.name("isExpanded")
        booleanAdapter.toJson(writer, value_.isExpanded)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("day")
        nullableStringAdapter.toJson(writer, value_.day)
        writer.name("titleMonthDate")
        nullableStringAdapter.toJson(writer, value_.titleMonthDate)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length of the result: 21 characters of prefix, 7 for DayList and 1
     * for the closing parenthesis.
     */
    public override fun toString(): kotlin.String = buildString(29) {
            append("GeneratedJsonAdapter(")
            append("DayList")
            append(')')
    }

    /**
     * Order here fixes the branch indices in fromJson, and with them the mask bit of each
     * defaultable property.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("dt", "sunrise",
            "sunset", "temp", "feels_like", "pressure", "humidity", "weather", "speed", "deg",
            "clouds", "rain", "snow", "cnt", "isExpanded", "date", "day", "titleMonthDate")

    /**
     * Shared by dt, sunrise, sunset and cnt; the name argument only labels error messages.
     */
    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> =
            moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "dt")

    private val nullableDayTempAdapter:
            JsonAdapter<org.valmedex.service.nci.smartrouteplanner.model.DayTemp?> =
            moshi.adapter(org.valmedex.service.nci.smartrouteplanner.model.DayTemp::class.java,
            emptySet(), "temp")

    private val dayFeelsLikeAdapter:
            JsonAdapter<org.valmedex.service.nci.smartrouteplanner.model.DayFeelsLike> =
            moshi.adapter(org.valmedex.service.nci.smartrouteplanner.model.DayFeelsLike::class.java,
            emptySet(), "feelsLike")

    /**
     * Non-null Int adapter shared by pressure, humidity, deg and clouds.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> =
            moshi.adapter(kotlin.Int::class.java, emptySet(),
            "pressure")

    private val
            listOfWeatherListAdapter:
            JsonAdapter<kotlin.collections.MutableList<org.valmedex.service.nci.smartrouteplanner.model.WeatherList>>
            =
            moshi.adapter(Types.newParameterizedType(kotlin.collections.MutableList::class.java,
            org.valmedex.service.nci.smartrouteplanner.model.WeatherList::class.java),
            emptySet(), "WeatherList")

    /**
     * Shared by speed, rain and snow.
     */
    private val doubleAdapter: JsonAdapter<kotlin.Double> =
            moshi.adapter(kotlin.Double::class.java, emptySet(),
            "speed")

    private val booleanAdapter: JsonAdapter<kotlin.Boolean> =
            moshi.adapter(kotlin.Boolean::class.java, emptySet(),
            "isExpanded")

    private val nullableStringAdapter:
            JsonAdapter<kotlin.String?> =
            moshi.adapter(kotlin.String::class.java, emptySet(),
            "date")

    @Volatile
    private var constructorRef: Constructor<DayList>? = null
}
