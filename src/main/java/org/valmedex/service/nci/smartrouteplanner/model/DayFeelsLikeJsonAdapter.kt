/*
 * Reads and writes DayFeelsLike JSON objects with Moshi, mapping the keys day, night, eve and morn
 * to nullable doubles through one shared Double adapter. fromJson records which keys appeared in a
 * bitmask. When all four appeared it calls the plain constructor; otherwise it passes the mask to
 * the default-argument constructor so that absent fields take their defaults. toJson always writes
 * all four keys, nulls included.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DayFeelsLikeJsonAdapter(moshi: Moshi) : JsonAdapter<DayFeelsLike>() {
    /**
     * Order here fixes what selectName returns: 0 is day, 1 night, 2 eve, 3 morn.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("day", "night", "eve", "morn")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType, emptySet(),
            "day"
        )

    /**
     * Looked up by reflection on first need and cached; two threads may both perform the lookup,
     * which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<DayFeelsLike>? = null

    override fun fromJson(reader: JsonReader): DayFeelsLike {
        var day: Double? = null
        var night: Double? = null
        var eve: Double? = null
        var morn: Double? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    day = nullableDoubleAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null counts as present and
                    // is kept rather than defaulted.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    night = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    eve = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    morn = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, meaning every key was seen. For example, only
        // day and eve present gives -1 & ~1 & ~4 = -6, which takes the constructor path below.
        if (mask0 == -16) {
            return DayFeelsLike(
                day = day,
                night = night,
                eve = eve,
                morn = morn
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor: Constructor<DayFeelsLike> = this.constructorRef
            ?: DayFeelsLike::class.java.getDeclaredConstructor(
                Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask0 tell the synthetic constructor which parameters to replace with
        // their defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(day, night, eve, morn, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DayFeelsLike?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        nullableDoubleAdapter.toJson(writer, value_.day)
        writer.name("night")
        nullableDoubleAdapter.toJson(writer, value_.night)
        writer.name("eve")
        nullableDoubleAdapter.toJson(writer, value_.eve)
        writer.name("morn")
        nullableDoubleAdapter.toJson(writer, value_.morn)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("DayFeelsLike").append(')')
        }
    }
}
