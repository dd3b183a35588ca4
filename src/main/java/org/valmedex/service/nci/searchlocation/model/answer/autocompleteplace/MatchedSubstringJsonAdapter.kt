/*
 * Reads and writes MatchedSubstring as a JSON object with length and offset keys. fromJson scans
 * each key once and sends both known keys through one nullable Int adapter. It skips any other key
 * together with its value. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MatchedSubstringJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MatchedSubstring>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "length",
        "offset"
    )

    private val nullableIntAdapter: JsonAdapter<Int?>
            = moshi.adapter(Int::class.javaObjectType, emptySet(), "length"
    )


    override fun fromJson(reader: JsonReader): MatchedSubstring? {
        var length: Int? = null
        var offset: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against the prebuilt options and yields its index,
            // so {"offset": 3, "x": 1} sets offset to 3, skips x and leaves length null.
            when (reader.selectName(options)) {
                -1 ->{
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->             length = nullableIntAdapter.fromJson(reader)
                1 ->             offset = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return MatchedSubstring(length = length, offset = offset)
    }


    override fun toJson(writer: JsonWriter, value_: MatchedSubstring?) {
        // Only non-null models are written here; a caller that passes null needs the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MatchedSubstring" + ")"
    }
}
