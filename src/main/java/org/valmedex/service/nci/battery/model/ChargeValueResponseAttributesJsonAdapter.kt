/*
 * Converts ChargeValueResponseAttributes to and from a JSON object whose only known key is status,
 * using one String adapter from the given Moshi instance. Reading skips every other key and fails
 * unless status is present and non-null. Writing emits status only.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "FunctionMaxLength",
    "LongParameterList",
    "MagicNumber",
    "MaxLineLength",
    "ReturnCount",
    "unused"
)
internal class ChargeValueResponseAttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargeValueResponseAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "status"
    )

    /**
     * The capacity 51 matches the result: 21 characters of prefix, 29 for
     * ChargeValueResponseAttributes and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ChargeValueResponseAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): ChargeValueResponseAttributes {
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for status throws here. A missing status key throws only when the
                // object is built below.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the unmatched name and its whole value, including any nested
                    // object or array, keeps the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargeValueResponseAttributes(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeValueResponseAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
