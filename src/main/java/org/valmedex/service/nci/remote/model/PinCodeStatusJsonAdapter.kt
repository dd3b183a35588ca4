/*
 * Reads and writes PinCodeStatus as a two-key JSON object with Moshi. fromJson collects vin and
 * status into nullable locals, skipping unknown keys, then builds the data class; toJson writes
 * both keys in that order.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinCodeStatusJsonAdapter(moshi: Moshi) : JsonAdapter<PinCodeStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vin", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vin")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "status")

    /**
     * Both keys are required and non-null: a JSON null fails at once through unexpectedNull, while
     * a key that never appears fails after the object is closed through missingProperty. A
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PinCodeStatus {
        var vin: String? = null
        var status: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
                1 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        return PinCodeStatus(
            vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * A null value is rejected; callers that need nulls must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PinCodeStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vin")
        stringAdapter.toJson(writer, value_.vin)
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("PinCodeStatus").append(')').toString()
    }
}
