/*
 * Converts between DayTemp and a JSON object with six optional numbers (day, min, max, night, eve,
 * morn), using one shared Double? adapter for every field. fromJson records in a bit mask which
 * keys appeared. It then builds the object with the plain constructor when all six were present,
 * or otherwise with Kotlin's default-argument constructor, which it finds by reflection and caches
 * in constructorRef. toJson always writes all six names in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DayTempJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DayTemp>() {
    /**
     * The index order here is what the when branches in fromJson rely on: selectName returns 0 for
     * "day" through 5 for "morn", and -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("day", "min", "max", "night", "eve", "morn")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "day")

    @Volatile
  private var constructorRef: Constructor<DayTemp>? = null

    override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("DayTemp").append(')')
    }

    override fun fromJson(reader: JsonReader): DayTemp {
        var day: Double? = null
        var min: Double? = null
        var max: Double? = null
        var night: Double? = null
        var eve: Double? = null
        var morn: Double? = null
        // The mask starts with every bit set, and each key that is read clears its own bit (0x1
        // for day up to 0x20 for morn), so any low bit still set marks a parameter that should
        // take its declared default. A JSON null still clears the bit, so an explicit null is
        // passed through rather than replaced by a default, and a repeated key overwrites the
        // earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    day = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    min = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    max = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    night = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    eve = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    morn = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means all six low bits are cleared, that is, every key appeared. Example:
        // input with only day and max leaves mask0 = 0xfffffffa, so min, night, eve and morn take
        // their defaults through the reflective path.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DayTemp(
                day = day,
                min = min,
                max = max,
                night = night,
                eve = eve,
                morn = morn
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DayTemp> = this.constructorRef ?:
                    DayTemp::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                            Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the constructor's marker parameter, which only serves to
            // make this constructor's signature distinct.
            return localConstructor.newInstance(
                    day,
                    min,
                    max,
                    night,
                    eve,
                    morn,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DayTemp?) {
        // Null cannot be written directly; a caller that needs JSON null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        nullableDoubleAdapter.toJson(writer, value_.day)
        writer.name("min")
        nullableDoubleAdapter.toJson(writer, value_.min)
        writer.name("max")
        nullableDoubleAdapter.toJson(writer, value_.max)
        writer.name("night")
        nullableDoubleAdapter.toJson(writer, value_.night)
        writer.name("eve")
        nullableDoubleAdapter.toJson(writer, value_.eve)
        writer.name("morn")
        nullableDoubleAdapter.toJson(writer, value_.morn)
        writer.endObject()
    }
}
