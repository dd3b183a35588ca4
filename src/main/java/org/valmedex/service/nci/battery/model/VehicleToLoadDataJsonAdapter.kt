/*
 * Converts VehicleToLoadData to and from JSON objects with the keys "type" and "attributes",
 * skipping any other key. Both values are required. An explicit null fails at once with
 * unexpectedNull, and a key missing at endObject fails with missingProperty. Attributes are
 * delegated to whatever adapter Moshi supplies for V2lStateAttributes, so its base fields nest
 * inside "attributes". Writing emits both keys in a fixed order.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleToLoadDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleToLoadData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Looked up once at construction and reused for every nested attributes object.
     */
    private val v2lStateAttributesAdapter: JsonAdapter<V2lStateAttributes> = moshi.adapter(V2lStateAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): VehicleToLoadData {
        var type: String? = null
        var attributes: V2lStateAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If "type" appears twice, the last value wins.
                0 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }

                1 -> {
                    attributes = v2lStateAttributesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "attributes", "attributes", reader
                    )
                }
            }
        }
        reader.endObject()

        // Both required checks run only after the whole object is consumed, so an error reports
        // the first missing key in declaration order.
        return VehicleToLoadData(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty(
                "attributes", "attributes", reader)
        )
    }

    /**
     * Fails on a null value instead of writing JSON null. Callers that need null must wrap the
     * adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: VehicleToLoadData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        v2lStateAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(39)
            .append("GeneratedJsonAdapter(")
            .append("VehicleToLoadData")
            .append(')')
            .toString()
    }
}
