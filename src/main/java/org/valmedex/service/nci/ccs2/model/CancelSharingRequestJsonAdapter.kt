/*
 * Converts CancelSharingRequest to and from a JSON object holding a single invitationId string,
 * using a String adapter from the given Moshi instance. Extra keys are skipped on reading, and the
 * only key written is invitationId.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CancelSharingRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<CancelSharingRequest>() {
    /**
     * Index 0 from selectName means invitationId; every other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitationId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "invitationId")

    /**
     * 42 matches the length of "GeneratedJsonAdapter(CancelSharingRequest)": 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CancelSharingRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CancelSharingRequest {
        var invitationId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for invitationId throws right away; a repeated key keeps the last
                // value.
                0 -> invitationId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invitationId", "invitationId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without invitationId, such as {}, throws missingProperty.
        return CancelSharingRequest(
                invitationId = invitationId
                        ?: throw Util.missingProperty("invitationId", "invitationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancelSharingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitationId")
        stringAdapter.toJson(writer, value_.invitationId)
        writer.endObject()
    }
}
