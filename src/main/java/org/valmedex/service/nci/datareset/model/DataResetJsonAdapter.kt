/*
 * Converts DataReset to and from JSON objects with the keys id, type and vehicleVIN, all handled
 * as nullable strings through one Moshi string adapter. Reading records in a bit mask which keys
 * appeared, so only those properties are assigned on the new instance. Writing visits all three
 * properties in a fixed order.
 */
package org.valmedex.service.nci.datareset.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON Adapters (converters between JSON strings and Java Object types)
 */
class DataResetJsonAdapter(moshi: Moshi) : JsonAdapter<DataReset>() {
    /**
     * selectName returns indexes in this order: 0 is id, 1 is type and 2 is vehicleVIN.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "vehicleVIN")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "actionId")

    override fun fromJson(reader: JsonReader): DataReset {
        // Starts with every bit set, and reading a key clears its bit. A cleared bit therefore
        // means the key was present, even if its value was null. For {"id":"a1"} only bit 0
        // clears, giving -2.
        var mask0 = -1
        var actionId: String? = null
        var actionType: String? = null
        var vehicleVIN: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
                2 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFB.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Assigns only the keys that were present, so absent ones keep whatever default
        // DataReset() gives them. With mask -2 only actionId is set.
        val result = DataReset().apply {
            if(0 == (mask0 and 0x00000001)) this.actionId = actionId
            if(0 == (mask0 and 0x00000002)) this.actionType = actionType
            if(0 == (mask0 and 0x00000004)) this.vehicleVIN = vehicleVIN
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: DataReset?) {
        if (value_ == null) {
            // A null top-level value is rejected here, so callers need nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DataReset").append(')')
    }
}
