/*
 * Reads and writes Term objects for Moshi as two-key objects, offset and value, handing each to an
 * adapter obtained once at construction.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TermJsonAdapter(moshi: Moshi) : JsonAdapter<Term>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "value")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null, while the
     * primitive int adapter would reject it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    /**
     * Unknown keys are skipped and missing ones stay null, but an offset that is not an integer
     * makes the Int adapter throw.
     */
    override fun fromJson(reader: JsonReader): Term? {
        reader.beginObject()
        var offset: Int? = null
        var value: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> offset = nullableIntAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Term(offset = offset, value = value)
    }

    /**
     * Throws on a null Term instead of writing JSON null, and always writes offset before value.
     */
    override fun toJson(writer: JsonWriter, value_: Term?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Term" + ")"
    }
}
