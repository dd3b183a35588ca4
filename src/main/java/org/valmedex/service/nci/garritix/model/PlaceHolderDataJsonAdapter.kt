/*
 * Converts PlaceHolderData to and from a JSON object with value and format keys, using one
 * nullable String adapter from Moshi for both fields.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaceHolderDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceHolderData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "format")

    /**
     * One adapter serves both fields because both are String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "value")

    override fun fromJson(reader: JsonReader): PlaceHolderData {
        var value: String? = null
        var format: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is value and 1 is format, following the options order. Other names are
            // skipped with their values, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> value = nullableStringAdapter.fromJson(reader)
                1 -> format = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaceHolderData(
                value = value,
                format = format
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceHolderData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        // Here value is the parameter, so value.value is the object's value field.
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("format")
        nullableStringAdapter.toJson(writer, value.format)
        writer.endObject()
    }

    /**
     * 37 is the exact length: 21 for the prefix, 15 for PlaceHolderData and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("PlaceHolderData").append(')')
        }
}
