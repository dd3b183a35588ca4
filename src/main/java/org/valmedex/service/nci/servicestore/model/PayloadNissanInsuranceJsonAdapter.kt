/*
 * Converts PayloadNissanInsurance to and from a JSON object with five optional string fields.
 * Unlike the required-field adapters, fromJson never throws for a missing or null key. Every field
 * starts as null, and only the keys present in the input overwrite it, so an empty object {}
 * yields an instance with all five fields null. toJson writes each key in declaration order
 * through the same nullable adapter. It still refuses a null top-level value.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayloadNissanInsuranceJsonAdapter(moshi: Moshi) : JsonAdapter<PayloadNissanInsurance>() {

    /**
     * Indices 0 to 4 follow this order and must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("countryCode", "nissanStoreCardURL", "myPageUrl", "accidentUrl", "nissanInsuranceURL")

    /**
     * This adapter allows null, so a JSON null is stored as null instead of raising
     * unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "countryCode")

    override fun fromJson(reader: JsonReader): PayloadNissanInsurance {
        var countryCode: String? = null
        var nissanStoreCardURL: String? = null
        var myPageUrl: String? = null
        var accidentUrl: String? = null
        var nissanInsuranceURL: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null and an absent key both end as null, because no missingProperty
                // check follows.
                0 -> countryCode = nullableStringAdapter.fromJson(reader)
                1 -> nissanStoreCardURL = nullableStringAdapter.fromJson(reader)
                2 -> myPageUrl = nullableStringAdapter.fromJson(reader)
                3 -> accidentUrl = nullableStringAdapter.fromJson(reader)
                4 -> nissanInsuranceURL = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside options are consumed and ignored, so unrecognised input fields
                    // are dropped silently.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional and follow the constructor order: countryCode first,
        // nissanInsuranceURL last.
        return PayloadNissanInsurance(countryCode, nissanStoreCardURL, myPageUrl, accidentUrl, nissanInsuranceURL)

    }

    override fun toJson(writer: JsonWriter, value: PayloadNissanInsurance?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryCode")
        // Null field values are passed straight to the nullable adapter, with no special case
        // here.
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("nissanStoreCardURL")
        nullableStringAdapter.toJson(writer, value.nissanStoreCardURL)
        writer.name("myPageUrl")
        nullableStringAdapter.toJson(writer, value.myPageUrl)
        writer.name("accidentUrl")
        nullableStringAdapter.toJson(writer, value.accidentUrl)
        writer.name("nissanInsuranceURL")
        nullableStringAdapter.toJson(writer, value.nissanInsuranceURL)
        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "PayloadNissanInsurance" + ')'

}
