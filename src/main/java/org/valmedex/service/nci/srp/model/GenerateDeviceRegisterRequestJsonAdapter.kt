/*
 * Converts GenerateDeviceRegisterRequest to and from a JSON object with one "data" key. The nested
 * value is handled by the Moshi adapter for GenerateDeviceRegisterData, which is obtained once in
 * the constructor. Reading walks the object's names, stores the nested value when "data" matches,
 * and skips every other name with its value. Writing emits the same single key.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateDeviceRegisterRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GenerateDeviceRegisterRequest>() {
    /**
     * selectName returns an index into this list, so 0 means "data" and -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val generateDeviceRegisterDataAdapter: JsonAdapter<GenerateDeviceRegisterData> =
            moshi.adapter<GenerateDeviceRegisterData>(GenerateDeviceRegisterData::class.java,
                    emptySet(), "data")

    override
    fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GenerateDeviceRegisterRequest")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateDeviceRegisterRequest {
        var data_: GenerateDeviceRegisterData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> data_ = this.generateDeviceRegisterDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Throws if the object closed without a "data" entry; a repeated "data" entry simply
        // overwrites the earlier value.
        return GenerateDeviceRegisterRequest(data_ ?: throw Util.missingProperty("data_",
                "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GenerateDeviceRegisterRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("data")
        this.generateDeviceRegisterDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
