/*
 * Reads and writes the ProgramSchedules envelope, whose single "data" key holds ScheduleData
 * parsed by the adapter Moshi supplies for that type. A JSON null under "data" fails immediately
 * with unexpectedNull. An absent key fails with missingProperty once the object has ended, and any
 * other keys are ignored.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgramSchedulesJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramSchedules>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Resolved once at construction, so building this adapter throws if Moshi cannot produce an
     * adapter for ScheduleData.
     */
    private val scheduleDataAdapter: JsonAdapter<ScheduleData> = moshi.adapter(ScheduleData::class.java, emptySet(),
        "data")

    /**
     * If "data" appears twice, each occurrence is parsed and the last one is kept.
     */
    override fun fromJson(reader: JsonReader): ProgramSchedules {
        var data: ScheduleData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data = this.scheduleDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("data_", "data", reader)
                    }
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (data == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("data_", "data", reader)
        }
        return ProgramSchedules(data!!)
    }

    override fun toJson(writer: JsonWriter, value_: ProgramSchedules?) {
        // Nulls are rejected here; a caller that needs a JSON null must use the nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.scheduleDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 exactly fits "GeneratedJsonAdapter(ProgramSchedules)": 21 + 16 + 1
        // characters.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("ProgramSchedules").append(')').toString()
    }
}
