/*
 * Converts HourlyWeather to and from JSON with Moshi, using the names cnt, list and city. The
 * constructor gets one delegate adapter per property type from the Moshi instance. fromJson
 * streams the object's names, hands each value to its delegate, and records in a bit mask which
 * names appeared. The mask then decides whether the object is built directly or through the Kotlin
 * defaults constructor. toJson always writes all three names in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HourlyWeatherJsonAdapter(moshi: Moshi) : JsonAdapter<HourlyWeather>() {
    /**
     * selectName returns indexes in this order, so 0, 1 and 2 must stay matched to the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cnt", "list", "city")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cnt")

    private val listOfHourlyListAdapter: JsonAdapter<List<HourlyList>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HourlyList::class.java),
            emptySet(), "list")

    private val nullableHourlyCityAdapter: JsonAdapter<HourlyCity?> =
        moshi.adapter(HourlyCity::class.java,
            emptySet(), "city")

    @Volatile
    private var constructorRef: Constructor<HourlyWeather>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(HourlyWeather)"
    }

    override fun fromJson(reader: JsonReader): HourlyWeather {
        var cnt: Int? = null
        var hourlyLists: List<HourlyList>? = null
        var hourlyCity: HourlyCity? = null
        // Starts with all bits set. Each recognised name clears its bit (cnt bit 0, list bit 1,
        // city bit 2), and a bit still set means use the Kotlin default for that parameter. A
        // repeated name simply overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cnt = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null for cnt still clears the bit, so the result holds
                    // null, which is the same as the default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A null list is rejected with a JsonDataException naming the property rather
                    // than stored.
                    hourlyLists = listOfHourlyListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list",
                        reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // An explicit JSON null for city clears the bit, so the result holds null
                    // instead of the default HourlyCity().
                    hourlyCity = nullableHourlyCityAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties present: use the primary constructor, otherwise the defaults constructor
        return if (mask0 == -8) {
            // The cast holds because bit 1 is cleared only after a non-null list has been
            // assigned.
            HourlyWeather(cnt, hourlyLists as List<HourlyList>, hourlyCity)
        } else {
            // The reflective lookup is cached in the volatile field; concurrent first calls may
            // each look it up, but they store an equal constructor. The trailing Int and marker
            // parameters match the defaults-constructor signature of a Kotlin class with default
            // arguments.
            val localConstructor: Constructor<HourlyWeather> = this.constructorRef ?:
                    HourlyWeather::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                List::class.java,
                HourlyCity::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only list is present, the mask is -3, with bits 0 and 2 set, so cnt
            // becomes null and city becomes HourlyCity() from the defaults.
            localConstructor.newInstance(
                cnt,
                hourlyLists,
                hourlyCity,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HourlyWeather?) {
        // A null input fails fast; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cnt")
        nullableIntAdapter.toJson(writer, value.cnt)
        writer.name("list")
        listOfHourlyListAdapter.toJson(writer, value.list)
        writer.name("city")
        nullableHourlyCityAdapter.toJson(writer, value.city)
        writer.endObject()
    }
}
