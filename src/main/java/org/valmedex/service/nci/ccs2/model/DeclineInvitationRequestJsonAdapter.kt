/*
 * Converts DeclineInvitationRequest to and from JSON with Moshi by passing its one data field to
 * the DeclineInvitationData adapter, which in turn handles attributes. fromJson skips unknown keys
 * and builds the object only after endObject. toJson requires a non-null value.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeclineInvitationRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeclineInvitationRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val declineInvitationDataAdapter: JsonAdapter<DeclineInvitationData> =
            moshi.adapter(DeclineInvitationData::class.java, emptySet(),
            "data")

    override fun toString(): String = "GeneratedJsonAdapter(${"DeclineInvitationRequest"})"

    override fun fromJson(reader: JsonReader): DeclineInvitationRequest {
        var `data`: DeclineInvitationData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors report the property as data_ and the JSON key as data, so messages name
                // both sides of the mapping.
                0 -> `data` = declineInvitationDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeclineInvitationRequest(
                `data` = `data` ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeclineInvitationRequest?) {
        // A null request throws here instead of writing JSON null; callers that need null output
        // must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        declineInvitationDataAdapter.toJson(writer, value_.`data`)
        writer.endObject()
    }
}
