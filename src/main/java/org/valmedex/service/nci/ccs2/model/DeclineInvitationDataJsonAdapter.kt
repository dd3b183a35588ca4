/*
 * Converts DeclineInvitationData to and from JSON with Moshi, handing the attributes object to the
 * adapter Moshi supplies for DeclineInvitationAttributes. fromJson gathers type and attributes
 * into nullable locals while it scans the keys, then builds the class and fails on any missing
 * key. toJson writes type before attributes.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeclineInvitationDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeclineInvitationData>() {
    /**
     * selectName returns 0 for type, 1 for attributes and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val declineInvitationAttributesAdapter: JsonAdapter<DeclineInvitationAttributes> =
            moshi.adapter(DeclineInvitationAttributes::class.java, emptySet(), "attributes")

    override fun toString(): String = "GeneratedJsonAdapter(${"DeclineInvitationData"})"

    override fun fromJson(reader: JsonReader): DeclineInvitationData {
        var type: String? = null
        var attributes: DeclineInvitationAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // The nested adapter reads the whole attributes object, so a failure inside it,
                // such as a missing invitationId, propagates out of this call.
                1 -> attributes = declineInvitationAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                        "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's whole value, including any nested
                    // object or array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeclineInvitationData(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeclineInvitationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        declineInvitationAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
