/*
 * Moshi adapter for SetLimitValue, the "data" object of a set-limit request. Both "type" and
 * "attributes" are required: a missing key or an explicit null fails the read with a
 * JsonDataException. The attributes object is handed to whichever adapter Moshi supplies for
 * SetLimitAttributes.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetLimitValueJsonAdapter(moshi: Moshi) : JsonAdapter<SetLimitValue>() {
    /**
     * Name index 0 is "type" and 1 is "attributes", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Reading and writing of the nested attributes object is delegated entirely to this adapter.
     */
    private val setLimitAttributesAdapter: JsonAdapter<SetLimitAttributes> =
        moshi.adapter(SetLimitAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): SetLimitValue {
        // The fields start as null so that a key absent from the JSON can be caught after the
        // loop.
        var type: String? = null
        var attributes: SetLimitAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null, as in {"type":null}, fails here with unexpectedNull, before
                // the object is finished.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> attributes = setLimitAttributesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
            }
        }
        reader.endObject()
        // A key that never appeared fails here instead. For example, {"type":"x"} with no
        // attributes throws missingProperty for "attributes".
        return SetLimitValue(
            type ?: throw Util.missingProperty("type", "type", reader),
            attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SetLimitValue?) {
        // A null value is rejected; nullSafe() is the way to allow JSON null at this level.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("attributes")
        setLimitAttributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SetLimitValue)"
}
