/*
 * Converts HourlyWind to and from JSON with Moshi, using the names speed, deg and gust. fromJson
 * reads the names in any order and hands speed and gust to one shared Double adapter and deg to an
 * Int adapter. It tracks which names are present in a bit mask, and that mask selects the
 * constructor. toJson writes all three names in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HourlyWindJsonAdapter(moshi: Moshi) : JsonAdapter<HourlyWind>() {
    private val options: JsonReader.Options = JsonReader.Options.of("speed", "deg", "gust")

    /**
     * Serves both speed and gust, so a change to it affects both properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "speed")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "deg")

    @Volatile
    private var constructorRef: Constructor<HourlyWind>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(HourlyWind)"
    }

    override fun fromJson(reader: JsonReader): HourlyWind {
        var speed: Double? = null
        var deg: Int? = null
        var gust: Double? = null
        // All bits are set at the start; reading speed, deg or gust clears bit 0, 1 or 2, even
        // when the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    speed = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    deg = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    gust = nullableDoubleAdapter.fromJson(reader)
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
            HourlyWind(speed, deg, gust)
        } else {
            // The constructor lookup is cached in the volatile field after the first object built
            // with missing names.
            val localConstructor: Constructor<HourlyWind> = this.constructorRef ?:
                    HourlyWind::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final null fills the marker parameter of the defaults constructor.
            localConstructor.newInstance(
                speed,
                deg,
                gust,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HourlyWind?) {
        // Null values are rejected here; wrap this adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("speed")
        nullableDoubleAdapter.toJson(writer, value.speed)
        writer.name("deg")
        nullableIntAdapter.toJson(writer, value.deg)
        writer.name("gust")
        nullableDoubleAdapter.toJson(writer, value.gust)
        writer.endObject()
    }
}
