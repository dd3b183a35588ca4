/*
 * Converts between a JSON object with lon and lat and DayCoord, using one nullable Double adapter
 * for both. fromJson tracks which keys were read in a two-bit mask. It builds DayCoord directly
 * when both appear, or otherwise through the cached default-arguments constructor. toJson rejects
 * a null value and writes lon, then lat.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DayCoordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DayCoord>() {

    private val options: JsonReader.Options = JsonReader.Options.of("lon", "lat")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "lon")

    override fun fromJson(reader: JsonReader): DayCoord? {
        var lon: Double? = null
        var lat: Double? = null
        // Bit 0x01 stands for lon and 0x02 for lat; each is cleared when its key is read, even if
        // the value is JSON null.
        var `$mask`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lon = nullableDoubleAdapter.fromJson(reader)
                    `$mask` = `$mask` and 0x01.inv()
                }
                1 -> {
                    lat = nullableDoubleAdapter.fromJson(reader)
                    `$mask` = `$mask` and 0x02.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x04 is -1 with both low bits cleared. Example: with only lat present the mask is -2,
        // not -4, so lon takes its declared default through the reflective constructor.
        if (`$mask` == -0x04) {
            return DayCoord(
                lon = lon,
                lat = lat)
        } else {
            // The parameter types must match the synthetic constructor exactly: two boxed Doubles,
            // the Int mask and the marker.
            val localConstructor: Constructor<DayCoord> = this.constructorRef ?:
            DayCoord::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also {
            this.constructorRef = it
        }
            // The trailing null fills the marker parameter; the mask tells the constructor which
            // parameters to default.
            return localConstructor.newInstance(
                lon,
                lat,
                `$mask`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DayCoord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.lon)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.endObject()
    }

    /**
     * Volatile so a constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<DayCoord>? = null

    override fun toString(): String {
        return StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("DayCoord").append(')')
            .toString()
    }
}
