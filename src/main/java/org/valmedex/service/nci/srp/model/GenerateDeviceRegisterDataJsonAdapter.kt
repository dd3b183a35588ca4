/*
 * Converts GenerateDeviceRegisterData to and from a JSON object with the keys type and attributes.
 * Reading collects both keys and then builds the record, passing the nested object to the
 * attributes adapter that Moshi supplies. Writing emits type first and then attributes.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateDeviceRegisterDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateDeviceRegisterData>() {
    /**
     * The positions here set the branch numbers in fromJson: type is 0 and attributes is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")
    private val generateDeviceRegisterAttributesAdapter:
        JsonAdapter<GenerateDeviceRegisterAttributes> =
        moshi.adapter(GenerateDeviceRegisterAttributes::class.java, emptySet(), "attributes")

    /**
     * If a key repeats, the last value wins. An explicit null for either field throws while it is
     * read, and a missing field throws after the object ends.
     */
    override fun fromJson(reader: JsonReader): GenerateDeviceRegisterData {
        var type: String? = null
        var attributes: GenerateDeviceRegisterAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> attributes =
                    generateDeviceRegisterAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attributes", "attributes", reader)
                -1 -> {
                    // For a key outside the options, selectName returns -1, so the name and its
                    // value are both skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GenerateDeviceRegisterData(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
                reader)
        )
    }

    /**
     * A null value throws here, so callers writing nullable values must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GenerateDeviceRegisterData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        generateDeviceRegisterAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    /**
     * 48 is the exact length: a 21-character prefix, a 26-character type name and one parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GenerateDeviceRegisterData").append(')')
    }
}
