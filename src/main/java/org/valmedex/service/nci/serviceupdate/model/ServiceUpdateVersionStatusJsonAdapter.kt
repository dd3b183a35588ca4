/*
 * Converts ServiceUpdateVersionStatus to and from JSON with Moshi, using one adapter for the two
 * boolean flags and one for the terms text. fromJson collects values key by key and builds the
 * object only after endObject. toJson writes the three keys back in fixed order.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceUpdateVersionStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceUpdateVersionStatus>() {
    /**
     * Indexes 0 and 1 select the boolean flags and 2 selects the terms text; keep this order in
     * step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("termsAndConditionUpdate",
            "versionUpdate", "termsContent")

    /**
     * javaObjectType asks Moshi for the boxed java.lang.Boolean instead of primitive boolean,
     * which matches the Boolean? fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "termsAndConditionUpdate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "termsContent")

    override fun fromJson(reader: JsonReader): ServiceUpdateVersionStatus {
        reader.beginObject()
        var termsAndConditionUpdate: Boolean? = null
        var versionUpdate: Boolean? = null
        var termsContent: String? = null
        while (reader.hasNext()) {
            // Absent keys leave fields null: for example {"versionUpdate":true} gives a status
            // with only versionUpdate set and the other two null.
            when (reader.selectName(options)) {
                0 -> termsAndConditionUpdate = nullableBooleanAdapter.fromJson(reader)
                1 -> versionUpdate = nullableBooleanAdapter.fromJson(reader)
                2 -> termsContent = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After selectName an unmatched name is still unread, so it is skipped first
                    // and then its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceUpdateVersionStatus(
                termsAndConditionUpdate = termsAndConditionUpdate,
                versionUpdate = versionUpdate,
                termsContent = termsContent
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceUpdateVersionStatus?) {
        // Only a non-null status can be written; a caller holding a nullable one needs the
        // adapter's nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termsAndConditionUpdate")
        nullableBooleanAdapter.toJson(writer, value_.termsAndConditionUpdate)
        writer.name("versionUpdate")
        nullableBooleanAdapter.toJson(writer, value_.versionUpdate)
        writer.name("termsContent")
        nullableStringAdapter.toJson(writer, value_.termsContent)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 48 equals the text length: 21 prefix characters, 26 for
        // ServiceUpdateVersionStatus and one parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("ServiceUpdateVersionStatus").append(')')
        }
    }
}
