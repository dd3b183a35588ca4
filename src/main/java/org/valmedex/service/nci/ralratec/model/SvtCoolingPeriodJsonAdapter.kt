/*
 * Reads and writes SvtCoolingPeriod as a JSON object whose only key, "data", holds the nested Data
 * object, for example {"data":{"coolingOffStatus":true}}. The inner object is handed to the Data
 * adapter that Moshi resolves, so its rules and errors apply inside. Unknown top-level keys are
 * skipped on read.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SvtCoolingPeriodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SvtCoolingPeriod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * Resolved through the Moshi instance, so the generated DataJsonAdapter handles the inner
     * object.
     */
    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SvtCoolingPeriod").append(')')
    }

    override fun fromJson(reader: JsonReader): SvtCoolingPeriod {
        var data: Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "data" value throws. The error names the property data_ while the JSON
                // path names data.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "data" key throws, so a body of {} cannot produce a SvtCoolingPeriod.
        return SvtCoolingPeriod(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SvtCoolingPeriod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes only the data key and delegates its value to dataAdapter.
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
