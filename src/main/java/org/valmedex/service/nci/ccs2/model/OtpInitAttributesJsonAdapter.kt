package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GENERATED FILE — DO NOT EDIT MANUALLY. */
class OtpInitAttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OtpInitAttributes>() {
    private val options = JsonReader.Options.of("invitationId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "invitationId")

    override fun fromJson(reader: JsonReader): OtpInitAttributes {
        var invitationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> invitationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("invitationId", "invitationId", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return OtpInitAttributes(
            invitationId
                ?: throw Util.missingProperty("invitationId", "invitationId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OtpInitAttributes?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("invitationId")
        stringAdapter.toJson(writer, value_.invitationId)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OtpInitAttributes").append(')')
    }
}
