/*
 * Reads and writes PressureAttributes as a JSON object with the keys status and attributes. The
 * values are delegated to Moshi's String adapter and to the Pressure adapter obtained from the
 * same Moshi instance. Both fields stay null when their key is absent, and unknown keys are
 * skipped.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PressureAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PressureAttributes>() {
    /**
     * Index order here must match the branches in fromJson: 0 is status and 1 is attributes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "status")

    private val nullablePressureAdapter: JsonAdapter<Pressure?> =
            moshi.adapter(Pressure::class.java, emptySet(), "attributes")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PressureAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): PressureAttributes {
        var status: String? = null
        var attributes: Pressure? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is read again, so the later value wins.
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> attributes = nullablePressureAdapter.fromJson(reader)
                -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
            }
        }
        reader.endObject()
        return PressureAttributes(
                status = status,
                attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: PressureAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // Both fields go through nullable adapters, so null field values are handed to the writer
        // rather than rejected.
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("attributes")
        nullablePressureAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
