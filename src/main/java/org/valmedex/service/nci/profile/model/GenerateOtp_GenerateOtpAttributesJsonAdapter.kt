/*
 * Reads and writes GenerateOtpAttributes as a JSON object with two optional string properties,
 * dialingCode and phoneNumber, through one shared nullable string adapter. Both fields are
 * nullable with no defaults, so the constructor is called directly and absent properties stay
 * null.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GenerateOtp_GenerateOtpAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateOtp.GenerateOtpAttributes>() {

    /**
     * Order matters: selectName returns 0 for dialingCode and 1 for phoneNumber, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "dialingCode",
            "phoneNumber")

    /**
     * One adapter serves both fields because they share the same nullable String type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "dialingCode")

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("GenerateOtp.GenerateOtpAttributes")
                    .append(')')
        }

    override fun fromJson(reader: JsonReader): GenerateOtp.GenerateOtpAttributes {
        var dialingCode: String? = null
        var phoneNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated name overwrites the earlier value, so the last occurrence wins.
                0 -> dialingCode = nullableStringAdapter.fromJson(reader)
                1 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName then skipValue drops the whole unknown pair, so the loop resumes at
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GenerateOtp.GenerateOtpAttributes(
            dialingCode = dialingCode,
            phoneNumber = phoneNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateOtp.GenerateOtpAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are written in this fixed order, and values go through the nullable adapter
        // even when they are null.
        writer.name("dialingCode")
        nullableStringAdapter.toJson(writer, value_.dialingCode)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }
}
