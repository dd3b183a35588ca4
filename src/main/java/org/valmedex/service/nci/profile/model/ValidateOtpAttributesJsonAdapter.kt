/*
 * Reads and writes ValidateOtpAttributes as a JSON object with the keys phoneNumber and otp, both
 * handled by one nullable String adapter. fromJson keeps no presence mask, because both
 * constructor parameters are nullable and are always passed explicitly. An absent key simply
 * yields null, and unknown keys are skipped.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ValidateOtpAttributesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ValidateOtpAttributes>() {

    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "otp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun fromJson(reader: JsonReader): ValidateOtpAttributes {
        var phoneNumber: String? = null
        var otp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 and 1 are positions in options, and -1 marks any other key, whose name and value
            // are both skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    otp = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidateOtpAttributes(
                phoneNumber = phoneNumber,
                otp = otp
        )
    }

    /**
     * Writes both keys on every call; a null value is emitted or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ValidateOtpAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("otp")
        nullableStringAdapter.toJson(writer, value_.otp)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is 21 characters for the prefix, 21 for "ValidateOtpAttributes" and 1 for the closing
        // parenthesis.
        return (StringBuilder(43)).append("GeneratedJsonAdapter(")
                .append("ValidateOtpAttributes")
                .append(')')
                .toString()
    }
}
