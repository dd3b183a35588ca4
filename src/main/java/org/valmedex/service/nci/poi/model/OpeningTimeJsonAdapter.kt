/*
 * Converts OpeningTime to and from JSON with Moshi. fromJson reads the three keys in any order and
 * skips unknown ones. Only dayOfWeek has a mask bit, because it is the only parameter with a
 * default. The two time strings are required: if either is missing, the adapter throws
 * missingProperty on both construction paths. Once the object is read, the mask picks either a
 * direct constructor call or a reflective one that applies the default. toJson always writes all
 * three keys.
 */
package org.valmedex.service.nci.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class OpeningTimeJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningTime>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dayOfWeek", "endTime",
            "startTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "dayOfWeek")

    /**
     * One String adapter serves both endTime and startTime.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "endTime")

    @Volatile
    private var constructorRef: Constructor<OpeningTime>? = null

    override fun fromJson(reader: JsonReader): OpeningTime {
        // A zero here is never used when the key is absent, because the reflective constructor
        // then substitutes the declared default of 1.
        var dayOfWeek: Int = 0

        reader.beginObject()
        var mask = -1
        var endTime: String? = null
        var startTime: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dayOfWeek = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeek",
                            "dayOfWeek", reader)

                    // Clears bit 0, the only tracked bit, to record that dayOfWeek was supplied.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // The time strings change no mask bit, since they have no defaults. Their
                    // absence is caught when the object is built.
                    endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                            "endTime", reader)

                }
                2 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                            "startTime", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, meaning dayOfWeek was present. For example,
        // {"endTime":"18:00","startTime":"08:00"} keeps mask -1 and takes the reflective path.
        if (mask == -2) {
            // Call fastest constructor for common case
            return OpeningTime(
                dayOfWeek, // dayOfWeek: kotlin.Int
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader)
                                   )
        }
        // Reflection fallback for when any argument is optional
        val constructor: Constructor<OpeningTime> = this.constructorRef
                ?: OpeningTime::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // With bit 0 still set, the default-argument constructor replaces the passed 0 with
        // MONDAY's server number, 1.
        return constructor.newInstance(
                dayOfWeek, // dayOfWeek: kotlin.Int
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                mask, // mask0
                null // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value: OpeningTime?) {
        // Null is rejected rather than written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dayOfWeek")
        intAdapter.toJson(writer, value.dayOfWeek)
        writer.name("endTime")
        stringAdapter.toJson(writer, value.endTime)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.endObject()
    }

    /**
     * Only gives the adapter a readable name.
     */
    override fun toString(): String {
        return StringBuilder(33).run {
            append("GeneratedJsonAdapter(").append("OpeningTime").append(')')
            toString()
        }
    }
}
