/*
 * Converts Invitation objects to and from JSON objects with the keys "type", "id" and
 * "attributes". The two strings go through a String adapter and the attributes through an
 * InvitationAttributes adapter, both taken from the Moshi instance passed in. fromJson accepts the
 * keys in any order, skips unknown keys, and throws if any of the three is null or absent. toJson
 * writes the three keys in a fixed order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationJsonAdapter(moshi: Moshi) : JsonAdapter<Invitation>() {

    /**
     * The position of each key is the index selectName returns (0 type, 1 id, 2 attributes), so
     * reordering these names means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type", "id", "attributes")

    /**
     * One String adapter is reused for both the type and id values.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val invitationAttributesAdapter: JsonAdapter<InvitationAttributes> =
            moshi.adapter(InvitationAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): Invitation {
        var type: String? = null
        var id: String? = null
        var attributes: InvitationAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while a key that never appears is
                // caught only after the loop.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                2 -> attributes = invitationAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name and its whole value are both consumed, so the next hasNext
                    // call sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null and the missingProperty check throws; for
        // example {"type":"a","id":"b"} fails on attributes.
        return Invitation(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Invitation?) {
        if (value == null) {
            // A null Invitation is rejected; a caller must wrap this adapter with nullSafe() to
            // write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("attributes")
        invitationAttributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    /**
     * 32 is only the initial builder capacity; the result is "GeneratedJsonAdapter(Invitation)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Invitation").append(')')
    }
}
