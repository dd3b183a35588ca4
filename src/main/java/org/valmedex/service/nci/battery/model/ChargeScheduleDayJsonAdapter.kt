/*
 * Reads and writes ChargeScheduleDay as a JSON object with the keys startTime and duration.
 * fromJson gathers both fields into local nullable slots while it walks the object. It builds the
 * model only after the object closes. toJson writes the two keys in a fixed order through the
 * element adapters that are set up once at construction.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargeScheduleDayJsonAdapter(moshi: Moshi): JsonAdapter<ChargeScheduleDay>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "duration")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "startTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")
    override fun fromJson(reader: JsonReader): ChargeScheduleDay {
        reader.beginObject()
        var startTime: String? = null
        var duration: Int? = null
        while (reader.hasNext()) {
            // selectName gives 0 for startTime, 1 for duration and -1 for any other key. A
            // repeated key overwrites the earlier value, so {"duration":5,"duration":7} yields 7.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once rather than being treated as an
                    // absent key.
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                }
                1 -> {
                    duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, after endObject, so a partial object does not
        // produce a model.
        return ChargeScheduleDay(
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value: ChargeScheduleDay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.endObject()
    }
    override fun toString(): String = "GeneratedJsonAdapter(${"ChargeScheduleDay"})"
}
