/*
 * Converts AcceptInvitationRequest to and from a JSON object whose only key is data. The nested
 * value is delegated to the AcceptInvitationData adapter.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcceptInvitationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AcceptInvitationRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val acceptInvitationDataAdapter: JsonAdapter<AcceptInvitationData> = moshi.adapter(
        AcceptInvitationData::class.java,
        emptySet(), "data"
    )

    override fun fromJson(reader: JsonReader): AcceptInvitationRequest {
        var data: AcceptInvitationData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // With one option, selectName yields 0 for data and -1 otherwise, so every other key
            // is skipped along with its value.
            if (reader.selectName(options) == 0) {
                // Errors name the property data_ while pointing at the JSON key data.
                data = acceptInvitationDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data",
                    reader
                )
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }

        reader.endObject()

        // This check runs only after endObject, so an object without data, such as {}, throws
        // missingProperty.
        if (data == null)  throw Util.missingProperty("data_", "data", reader)

        return AcceptInvitationRequest(data = data)
    }

    override fun toJson(writer: JsonWriter, value_: AcceptInvitationRequest?) {

        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        writer.name("data")
        acceptInvitationDataAdapter.toJson(writer, value_.data)

        writer.endObject()
    }

    /**
     * A fixed label used when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AcceptInvitationRequest)"
}
