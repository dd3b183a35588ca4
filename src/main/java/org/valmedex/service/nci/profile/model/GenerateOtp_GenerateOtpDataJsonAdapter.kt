/*
 * Reads and writes GenerateOtpData as a JSON object with a string type and a nested attributes
 * object, handing attributes to the adapter Moshi supplies for GenerateOtpAttributes. Unknown
 * names are skipped and absent properties stay null. The constructor is called directly because
 * neither field has a default.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GenerateOtp_GenerateOtpDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateOtp.GenerateOtpData>() {

    /**
     * selectName gives 0 for type and 1 for attributes, and the branches below depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val nullableGenerateOtpAttributesAdapter: JsonAdapter<GenerateOtp.GenerateOtpAttributes?> =
            moshi.adapter(GenerateOtp.GenerateOtpAttributes::class.java, emptySet(), "attributes")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("GenerateOtp.GenerateOtpData")
                    .append(')')
        }

    override fun fromJson(reader: JsonReader): GenerateOtp.GenerateOtpData {
        var type: String? = null
        var attributes: GenerateOtp.GenerateOtpAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = nullableStringAdapter.fromJson(reader)
                // A JSON null here yields null attributes, while an object is read by the nested
                // adapter up to its closing brace.
                1 -> attributes = nullableGenerateOtpAttributesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the caller's reader positioned just after
        // this object.
        reader.endObject()
        return GenerateOtp.GenerateOtpData(
            type = type,
            attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateOtp.GenerateOtpData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // type is written from the field here, unlike GenerateOtp.createRequestBody, which always
        // writes the literal GenerateOtp.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        nullableGenerateOtpAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
