/*
 * Reads and writes the generic Attributes wrapper, in which a string type tag sits beside a
 * payload. The JSON form of the payload is set by the single type argument passed in at
 * construction, and its adapter is looked up from Moshi for that type. Both properties are
 * required: a JSON null or a missing key fails the read instead of producing an object.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class AttributesJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>) : JsonAdapter<Attributes<T>>() {
    init {
        // Attributes has one type variable, so exactly one Type must be supplied. types[0] then
        // selects the payload adapter below.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " +
                    types.size
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "type")

    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0],
        emptySet(), "attributes")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Attributes").append(')')
    }

    override fun fromJson(reader: JsonReader): Attributes<T> {
        reader.beginObject()
        var type: String? = null
        var attributes: T? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for type throws here. A key that is missing altogether is
                // caught only after the loop.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> attributes = tNullableAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys leave the locals null, so {"type":"Car"} with no attributes key throws a
        // missing-property error.
        return Attributes<T>(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Attributes<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        tNullableAnyAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

}
