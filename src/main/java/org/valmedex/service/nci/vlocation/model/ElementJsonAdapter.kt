/*
 * Reads and writes Element for Moshi. Both nested objects pass through a single ElementType
 * adapter, which is obtained from the Moshi instance at construction.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ElementJsonAdapter(moshi: Moshi) : JsonAdapter<Element>() {

    /**
     * selectName returns index 0 for distance and 1 for duration, and the branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "duration")

    /**
     * Both fields share this adapter because they have the same type.
     */
    private val nullableElementTypeAdapter: JsonAdapter<ElementType?> =
            moshi.adapter(ElementType::class.java, emptySet(), "distance")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Element").append(')')
    }

    /**
     * An absent key leaves its field null rather than an empty ElementType. A duplicate key keeps
     * the last value, and any other key is skipped with its value.
     */
    override fun fromJson(reader: JsonReader): Element {
        var distance: ElementType? = null
        var duration: ElementType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    distance = nullableElementTypeAdapter.fromJson(reader)
                }
                1 -> {
                    duration = nullableElementTypeAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Element(
                distance = distance,
                duration = duration)
    }

    /**
     * Writes distance before duration regardless of the order they were read in, and writes both
     * names even when a field is null.
     */
    override fun toJson(writer: JsonWriter, value_: Element?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        nullableElementTypeAdapter.toJson(writer, value_.distance)
        writer.name("duration")
        nullableElementTypeAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }
}
