/*
 * Serializes the request envelope for Moshi. toJson writes one "data" member holding
 * ScheduleRequestData, and fromJson reads that shape back, so both directions use the same layout.
 * The nested value is handled entirely by the ScheduleRequestData adapter resolved from Moshi at
 * construction.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgramSchedulesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramSchedulesRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val scheduleRequestDataAdapter: JsonAdapter<ScheduleRequestData> = moshi.adapter(ScheduleRequestData::class.java,
        emptySet(), "data")

    /**
     * An empty object {} passes through the loop without reading anything and then fails the
     * missing-property check.
     */
    override fun fromJson(reader: JsonReader): ProgramSchedulesRequest {
        var data: ScheduleRequestData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data = this.scheduleRequestDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("data_", "data", reader)
                    }
                }
                else -> {
                    // selectName does not consume an unmatched name, so it is skipped explicitly
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (data == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("data_", "data", reader)
        }
        return ProgramSchedulesRequest(data!!)
    }

    /**
     * The writer has not started an object yet when null is rejected, so no partial JSON is
     * emitted.
     */
    override fun toJson(writer: JsonWriter, value_: ProgramSchedulesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.scheduleRequestDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 45 exactly fits "GeneratedJsonAdapter(ProgramSchedulesRequest)": 21 + 23 + 1
        // characters.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("ProgramSchedulesRequest").append(')').toString()
    }
}
