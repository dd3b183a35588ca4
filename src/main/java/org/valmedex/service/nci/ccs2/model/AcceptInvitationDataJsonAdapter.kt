/*
 * Converts AcceptInvitationData to and from a JSON object with a string type and a nested
 * attributes object. The nested object goes to the AcceptInvitationAttributes adapter obtained
 * from Moshi, so that adapter's own required-key checks apply inside it. Both keys here are
 * required on read and always written.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcceptInvitationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptInvitationData>() {
    /**
     * type is position 0 and attributes position 1 in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val acceptInvitationAttributesAdapter: JsonAdapter<AcceptInvitationAttributes> =
            moshi.adapter(AcceptInvitationAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): AcceptInvitationData {
        var type: String? = null
        var attributes: AcceptInvitationAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                // The attributes adapter consumes the whole nested object; a JSON null there
                // throws unexpectedNull instead of leaving the field empty.
                1 -> attributes = acceptInvitationAttributesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // After the object closes, any key never seen throws missingProperty, e.g. {"type":"x"}
        // fails on attributes.
        return AcceptInvitationData(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcceptInvitationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        // Delegating here makes the attributes appear as a nested object under this key.
        acceptInvitationAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AcceptInvitationData").append(')')
    }
}
