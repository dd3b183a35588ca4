/*
 * Converts GenerateDeviceDetailsData to and from a JSON object with the keys type, id and
 * attributes. Reading stores each known key in a local variable and builds the record only after
 * the object closes. The nested attributes object goes to whatever adapter Moshi supplies for that
 * type. Writing emits the three keys in a fixed order through the same two delegate adapters, and
 * it needs a non-null value.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateDeviceDetailsDataJsonAdapter(moshi: Moshi) : JsonAdapter<GenerateDeviceDetailsData>() {
    /**
     * The order of these names sets the branch numbers in fromJson: type is 0, id is 1 and
     * attributes is 2, so reordering them without renumbering the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val generateDeviceDetailsAttributesAdapter: JsonAdapter<GenerateDeviceDetailsAttributes> =
        moshi.adapter(GenerateDeviceDetailsAttributes::class.java, emptySet(), "attributes")

    /**
     * A key that appears twice keeps its last value. An explicit JSON null for any field throws at
     * once, but an absent field throws only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): GenerateDeviceDetailsData {
        var type: String? = null
        var id: String? = null
        var attributes: GenerateDeviceDetailsAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> attributes =
                    generateDeviceDetailsAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attributes",
                        "attributes",
                        reader
                    )
                -1 -> {
                    // selectName returns -1 for an unrecognised key, so both the name and its
                    // value are skipped and the reader stops at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GenerateDeviceDetailsData(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateDeviceDetailsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("attributes")
        generateDeviceDetailsAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    /**
     * The capacity of 47 matches the exact result length: 21 characters of prefix, 25 of type name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GenerateDeviceDetailsData").append(')')
    }
}
