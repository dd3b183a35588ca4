/*
 * Converts MainTextMatchedSubstring to and from a JSON object with length and offset keys.
 * fromJson reads the object in one pass and sends both keys through one shared nullable Int
 * adapter, skipping unknown keys. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MainTextMatchedSubstringJsonAdapter(moshi: Moshi) : JsonAdapter<MainTextMatchedSubstring>() {
    /**
     * Positions define the selectName results: length maps to 0 and offset to 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "length",
        "offset"
    )

    /**
     * The boxed Integer type lets a JSON null decode to null instead of failing, and this one
     * instance also serves offset.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>
            = moshi.adapter(Int::class.javaObjectType, emptySet(), "length"
    )


    override fun fromJson(reader: JsonReader): MainTextMatchedSubstring? {
        var length: Int? = null
        var offset: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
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
        return MainTextMatchedSubstring(length = length, offset = offset)
    }


    override fun toJson(writer: JsonWriter, value_: MainTextMatchedSubstring?) {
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
        return "GeneratedJsonAdapter(" + "MainTextMatchedSubstring" + ")"
    }
}
