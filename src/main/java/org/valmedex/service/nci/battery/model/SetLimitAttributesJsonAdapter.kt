/*
 * Reads and writes SetLimitAttributes as a JSON object whose only known key is target, which must
 * be present and non-null; other keys are ignored.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetLimitAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<SetLimitAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("target")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "target")

    override fun fromJson(reader: JsonReader): SetLimitAttributes {
        var target: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If target appears twice, the later value overwrites the earlier one; a null
                    // value throws right away.
                    target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                }
            }
        }

        reader.endObject()

        return target?.let { SetLimitAttributes(it) } ?: throw Util.missingProperty("target", "target", reader)
    }

    override fun toJson(writer: JsonWriter, value: SetLimitAttributes?) {
        // Moshi's nullSafe() wrapper is required for nullable values; without it a null reaches
        // this check and throws.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("target")
        this.stringAdapter.toJson(writer, value.target)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact result length: 21 characters for the prefix, 18 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(40) {
        append("GeneratedJsonAdapter(").append("SetLimitAttributes").append(')')
    }

}
