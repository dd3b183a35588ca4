package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GENERATED FILE — DO NOT EDIT MANUALLY. */
class OtpInitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OtpInit>() {
    private val options = JsonReader.Options.of("data")
    private val otpInitDataAdapter = moshi.adapter<OtpInitData>(OtpInitData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): OtpInit {
        var data: OtpInitData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = otpInitDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return OtpInit(
            data
                ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OtpInit?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        otpInitDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("OtpInit").append(')')
    }
}
