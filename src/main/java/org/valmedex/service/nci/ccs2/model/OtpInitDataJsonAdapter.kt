package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GENERATED FILE — DO NOT EDIT MANUALLY. */
class OtpInitDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OtpInitData>() {
    private val options = JsonReader.Options.of("type", "attributes")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val otpInitAttributesAdapter = moshi.adapter<OtpInitAttributes>(OtpInitAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): OtpInitData {
        var type: String? = null
        var attributes: OtpInitAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> attributes = otpInitAttributesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return OtpInitData(
            type ?: throw Util.missingProperty("type", "type", reader),
            attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OtpInitData?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        otpInitAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("OtpInitData").append(')')
    }
}
