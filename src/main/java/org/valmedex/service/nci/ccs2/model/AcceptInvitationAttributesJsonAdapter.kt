/*
 * Converts AcceptInvitationAttributes to and from JSON, using a non-null String adapter for
 * invitationId and action and a nullable one for verificationCode. fromJson scans the whole object
 * and then checks that both required keys were seen; toJson writes all three keys in a fixed
 * order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcceptInvitationAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptInvitationAttributes>() {
    /**
     * Positions 0, 1 and 2 here are the branch numbers in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitationId",
        "verificationCode", "action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "invitationId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "verificationCode")

    override fun fromJson(reader: JsonReader): AcceptInvitationAttributes {
        var invitationId: String? = null
        var verificationCode: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once with unexpectedNull, before
                // the rest of the object is read.
                0 ->
                    invitationId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invitationId", "invitationId", reader)
                // A null or missing verificationCode is accepted and simply stays null.
                1 -> verificationCode = nullableStringAdapter.fromJson(reader)
                2 -> action = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared fail here with missingProperty; {"invitationId":"a"}
        // throws for action, while {"invitationId":"a","action":"Accept"} gives verificationCode
        // null.
        return AcceptInvitationAttributes(
            invitationId = invitationId ?: throw Util.missingProperty("invitationId",
                    "invitationId", reader),
            verificationCode = verificationCode,
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcceptInvitationAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invitationId")
        stringAdapter.toJson(writer, value_.invitationId)
        writer.name("verificationCode")
        // verificationCode is the only key here that may carry null.
        nullableStringAdapter.toJson(writer, value_.verificationCode)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AcceptInvitationAttributes").append(')')
    }
}
