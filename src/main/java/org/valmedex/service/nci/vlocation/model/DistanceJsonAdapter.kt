/*
 * Converts Distance to and from JSON for Moshi. Each field is delegated to a nullable String or
 * Long adapter, which is obtained from the Moshi instance once at construction.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DistanceJsonAdapter(moshi: Moshi) : JsonAdapter<Distance>() {

    /**
     * selectName returns the index into this list, so the order here must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "value")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Distance").append(')')
    }

    /**
     * Keys may arrive in any order. A missing key leaves its field null, a later duplicate
     * overwrites an earlier one, and unrecognised keys are skipped along with their values.
     */
    override fun fromJson(reader: JsonReader): Distance {
        var text: String? = null
        var value: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    value = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Distance(
                text = text,
                value = value)
    }

    /**
     * Both names are always written, and each field's value is handed to its nullable adapter even
     * when that value is null.
     */
    override fun toJson(writer: JsonWriter, value_: Distance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("value")
        nullableLongAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
