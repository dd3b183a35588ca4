/*
 * Reads and writes GenerateOtpAttributes as a JSON object holding one string under "deviceId",
 * using a String adapter fetched from Moshi at construction. fromJson scans names with selectName,
 * decodes the matching value, skips any unknown pair and then builds the object. toJson writes the
 * one field back and rejects a null value.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateOtpAttributesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GenerateOtpAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "deviceId")

    override
    fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GenerateOtpAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateOtpAttributes {
        var deviceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for deviceId fails at once instead of being treated like
                // an absent key.
                0 -> deviceId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "deviceId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key raises an error that names both the Kotlin property and the JSON key,
        // which are both "deviceId".
        return GenerateOtpAttributes(deviceId ?: throw Util.missingProperty("deviceId",
                "deviceId", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GenerateOtpAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        this.stringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }
}
