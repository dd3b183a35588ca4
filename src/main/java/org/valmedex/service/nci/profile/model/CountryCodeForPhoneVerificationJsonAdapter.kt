/*
 * Reads and writes CountryCodeForPhoneVerification as a JSON object whose only recognised key is
 * country, mapped to the non-null countryCode property through a String adapter from Moshi.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryCodeForPhoneVerificationJsonAdapter(moshi: Moshi) : JsonAdapter<CountryCodeForPhoneVerification>() {
    private val options: JsonReader.Options = JsonReader.Options.of("country")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "countryCode")

    override fun fromJson(reader: JsonReader): CountryCodeForPhoneVerification {
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for country is rejected at once with unexpectedNull rather
                // than stored, because the property cannot hold null.
                0 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countryCode", "country", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If country never appeared, countryCode is still null and missingProperty throws, so both
        // {} and {"country": null} fail while unknown keys alone are ignored.
        return CountryCodeForPhoneVerification(
                countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CountryCodeForPhoneVerification?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }

    /**
     * The capacity 53 is the exact length of
     * GeneratedJsonAdapter(CountryCodeForPhoneVerification): 21 + 31 + 1 characters.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CountryCodeForPhoneVerification").append(')')
    }
}
