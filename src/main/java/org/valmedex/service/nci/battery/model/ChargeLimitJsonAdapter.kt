/*
 * Reads and writes ChargeLimit as a JSON object with the single key "data", whose value goes
 * through the CarData adapter that Moshi supplies. Unknown keys are skipped on read. A null or
 * absent data raises an error, and writing rejects a null model.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code is generated and cannot be modified.
@Suppress("DEPRECATION", "ObsoleteSdkInt")
class ChargeLimitJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeLimit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val carDataAdapter: JsonAdapter<CarData> = moshi.adapter(CarData::class.java,
            emptySet(), "data")

    override fun fromJson(reader: JsonReader): ChargeLimit {
        reader.beginObject()
        var data_: CarData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If data appears twice, the later value wins, because each match overwrites
                // data_.
                0 -> data_ = carDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model is built only after endObject, so a missing data is reported only once the
        // whole object has been read.
        return ChargeLimit(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeLimit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        carDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ChargeLimit").append(')')
    }
}
