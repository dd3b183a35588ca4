/*
 * Converts TokenRequest to and from a JSON object with the keys deviceType, projectName, fcmToken
 * and deviceId. fromJson matches each name against a prebuilt options table, keeps the last value
 * seen for a repeated key and skips unknown keys. toJson always writes all four keys in a fixed
 * order and writes null for absent optional fields.
 */
package org.valmedex.service.nci.fcmpoc.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRequest>() {
    /**
     * selectName returns indexes 0 to 3 in this order, so the when branches in fromJson must keep
     * the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("deviceType", "projectName", "fcmToken", "deviceId")
    private val stringAdapter: JsonAdapter<@JvmSuppressWildcards String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deviceType"
        )
    /**
     * Used only for the two required fields, and callers turn a null result into an error.
     */
    private val fcmStringAdapter: JsonAdapter<@JvmSuppressWildcards String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "fcmToken"
        )

    override fun fromJson(reader: JsonReader): TokenRequest {
        var deviceType: String? = null
        var projectName: String? = null
        var fcmToken: String? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceType = stringAdapter.fromJson(reader)
                1 -> projectName = stringAdapter.fromJson(reader)
                // An explicit JSON null for a required key fails at once; for example,
                // {"fcmToken":null} throws here rather than at the end.
                2 -> fcmToken = fcmStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "fcmToken",
                    "fcmToken",
                    reader
                )
                3 -> deviceId = fcmStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId",
                    "deviceId",
                    reader
                )
                -1 -> {
                    // A name with no match gives -1. The name and its value must both be skipped
                    // so the reader moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared still holds null here, which becomes a
        // missing-property error; optional fields may stay null.
        return TokenRequest(
            deviceType = deviceType,
            projectName = projectName,
            fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "fcmToken", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("projectName")
        stringAdapter.toJson(writer, value_.projectName)
        writer.name("fcmToken")
        fcmStringAdapter.toJson(writer, value_.fcmToken)
        writer.name("deviceId")
        fcmStringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("TokenRequest").append(')')
        }
    }
}
