/*
 * Converts Temperatures to and from a JSON object with the keys default, max, min and resolution.
 * Each number goes through Moshi's boxed Int or Double adapter, so a JSON null stays null.
 * fromJson gathers fields in any order into locals and builds the object after the closing brace.
 * toJson writes every key in a fixed order.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TemperaturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Temperatures>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("default", "max", "min",
            "resolution")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "default")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "resolution")

    override fun fromJson(reader: JsonReader): Temperatures {
        var default: Int? = null
        var max: Int? = null
        var min: Int? = null
        var resolution: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key leaves its local at null, which gives the same result as an
                // explicit JSON null.
                0 -> default = nullableIntAdapter.fromJson(reader)
                1 -> max = nullableIntAdapter.fromJson(reader)
                2 -> min = nullableIntAdapter.fromJson(reader)
                3 -> resolution = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Temperatures(
                default = default,
                max = max,
                min = min,
                resolution = resolution
                )
    }

    /**
     * A null value is rejected; callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Temperatures?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        nullableIntAdapter.toJson(writer, value.default)
        writer.name("max")
        nullableIntAdapter.toJson(writer, value.max)
        writer.name("min")
        nullableIntAdapter.toJson(writer, value.min)
        writer.name("resolution")
        nullableDoubleAdapter.toJson(writer, value.resolution)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the result's length: 21 characters for the prefix, 12 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Temperatures").append(')')
    }
}
