/*
 * Reads and writes MyCarFinder as a JSON object with a single available key, using a Boolean
 * adapter obtained from Moshi.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyCarFinderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyCarFinder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("available")

    /**
     * nullSafe lets a JSON null read back as null and a null flag be written as JSON null, so null
     * never reaches the plain Boolean adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "available").nullSafe()

    override fun fromJson(reader: JsonReader): MyCarFinder {
        var available: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only available maps to index 0. Any other name is skipped along with its value, and
            // a missing key leaves available null.
            when (reader.selectName(options)) {
                0 -> available = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyCarFinder(
                available = available
        )
    }

    override fun toJson(writer: JsonWriter, value: MyCarFinder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        nullableBooleanAdapter.toJson(writer, value.available)
        writer.endObject()
    }

    /**
     * 33 is the exact length: 21 for the prefix, 11 for MyCarFinder and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("MyCarFinder").append(')')
        }
}
