/*
 * Converts LockStatusAttributes to and from a JSON object with the keys status and attributes. It
 * delegates the values to a String adapter and a LockStatus adapter obtained from the Moshi
 * instance.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LockStatusAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LockStatusAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,                emptySet(), "status")

    private val nullableLockStatusAdapter: JsonAdapter<LockStatus?> =
            moshi.adapter(LockStatus::class.java, emptySet(), "attributes")

    /**
     * Neither constructor parameter has a default, so no mask or reflection is needed. Absent keys
     * simply stay null, and the constructor is always called directly.
     */
    override fun fromJson(reader: JsonReader): LockStatusAttributes {
        var status: String? = null
        var attributes: LockStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> attributes = nullableLockStatusAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key and its value, nested content included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LockStatusAttributes(
            status = status,
            attributes = attributes
        )
    }

    /**
     * Throws on a null value; nullSafe() is needed to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: LockStatusAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("attributes")
        nullableLockStatusAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the result: 21, plus 20 for LockStatusAttributes, plus 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LockStatusAttributes").append(')')
    }
}
