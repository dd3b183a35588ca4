/*
 * Converts DeclineInvitationAttributes to and from JSON with Moshi. fromJson reads the object key
 * by key into two nullable locals, then builds the class only after the whole object has been
 * consumed; toJson writes both keys in a fixed order. Both string fields go through one String
 * adapter taken from the Moshi instance passed to the constructor.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeclineInvitationAttributesJsonAdapter(moshi: Moshi) :
        JsonAdapter<DeclineInvitationAttributes>() {
    /**
     * The order of names here sets what selectName returns: 0 means invitationId, 1 means action,
     * and -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitationId", "action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "invitationId")

    override fun toString(): String = "GeneratedJsonAdapter(${"DeclineInvitationAttributes"})"

    override fun fromJson(reader: JsonReader): DeclineInvitationAttributes {
        var invitationId: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key that is present fails here at once, while a key
                // that is absent fails later, at the constructor call.
                0 -> invitationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invitationId",
                        "invitationId", reader)
                1 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins, since each match overwrites the local.
        return DeclineInvitationAttributes(
                invitationId = invitationId ?: throw Util.missingProperty("invitationId", "invitationId", reader),
                action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeclineInvitationAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitationId")
        stringAdapter.toJson(writer, value_.invitationId)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
