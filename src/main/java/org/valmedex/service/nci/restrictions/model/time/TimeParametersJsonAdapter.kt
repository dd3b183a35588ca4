/*
 * Reads and writes TimeParameters as a JSON object with the keys beginTime and endTime. fromJson
 * records in a bitmask which keys it read. It then calls the two-argument constructor, or, if a
 * key is absent, a reflective default-arguments constructor so the data class computes that
 * default itself. toJson always writes both keys.
 */
package org.valmedex.service.nci.restrictions.model.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeParametersJsonAdapter(moshi: Moshi) : JsonAdapter<TimeParameters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("beginTime", "endTime")


    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "beginTime")

    @Volatile
    private var constructorRef: Constructor<TimeParameters>? = null


    override fun fromJson(reader: JsonReader): TimeParameters {
        var beginTime: String? = null
        var endTime: String? = null
        // Bit 0 stands for beginTime and bit 1 for endTime; a bit still set means the key was not
        // read and its default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields from the server
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding a JSON null is rejected rather than replaced by the
                    // default.
                    beginTime = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("beginTime", "beginTime", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    endTime = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so this branch runs only when both keys were read.
        // With only beginTime present, mask0 is -2, bit 1 stays set, and the constructor fills
        // endTime from getDefaultEndTime().
        return if (mask0 == -4) {
            TimeParameters(beginTime as String, endTime as String)
        } else {
            var localConstructorRef: Constructor<TimeParameters>? = this.constructorRef
            if (localConstructorRef == null) {
                // The constructor taking two strings, the mask and the marker is looked up on
                // first need and kept for later calls.
                localConstructorRef = TimeParameters::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            localConstructorRef!!.newInstance(beginTime, endTime, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TimeParameters?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("beginTime")
        this.stringAdapter.toJson(writer, value_.beginTime)

        writer.name("endTime")
        this.stringAdapter.toJson(writer, value_.endTime)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36)
                .append("GeneratedJsonAdapter(").append("TimeParameters").append(')')
                .toString()
    }
}
