/*
 * Converts ServiceUpdateVersion to and from a flat JSON object with Moshi. fromJson reads each key
 * once, matches it against a fixed table and reads every value through one shared nullable string
 * adapter before building the data class. toJson writes the six keys back in that same order.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceUpdateVersionJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceUpdateVersion>() {
    /**
     * The order of these names sets the indexes that selectName returns, from 0 for userId to 5
     * for language, so reordering them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "appVersion", "platform", "brand", "countryCode", "language")

    /**
     * One adapter serves all six fields because each one is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    override fun fromJson(reader: JsonReader): ServiceUpdateVersion {
        reader.beginObject()
        var userId: String? = null
        var appVersion: String? = null
        var platform: String? = null
        var brand: String? = null
        var countryCode: String? = null
        var language: String? = null
        while (reader.hasNext()) {
            // A key missing from the JSON leaves its variable null, and a repeated key keeps the
            // last value read.
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                1 -> appVersion = nullableStringAdapter.fromJson(reader)
                2 -> platform = nullableStringAdapter.fromJson(reader)
                3 -> brand = nullableStringAdapter.fromJson(reader)
                4 -> countryCode = nullableStringAdapter.fromJson(reader)
                5 -> language = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name and then its whole
                    // value, nested or not, must both be consumed before the next hasNext check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceUpdateVersion(
                userId = userId,
                appVersion = appVersion,
                platform = platform,
                brand = brand,
                countryCode = countryCode,
                language = language
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceUpdateVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written; whether a null field shows up as null or is left out depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("appVersion")
        nullableStringAdapter.toJson(writer, value_.appVersion)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value_.platform)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 is the exact result length: 21 characters of prefix, 20 of the type name and
        // one closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("ServiceUpdateVersion").append(')')
        }
    }
}
