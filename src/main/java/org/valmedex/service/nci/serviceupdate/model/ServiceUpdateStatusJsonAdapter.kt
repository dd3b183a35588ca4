/*
 * Converts ServiceUpdateStatus to and from JSON. fromJson collects the three keys in any order
 * into locals and builds the object after the JSON object closes, while toJson writes all three
 * keys in a fixed order. One nullable string adapter serves every field.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceUpdateStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceUpdateStatus>() {
    /**
     * The indices 0, 1 and 2 that selectName returns for these names drive the when branches, so
     * reordering this list changes which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("termsAndConditionsVersion",
            "action", "countrySubscription")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "termsAndConditionsVersion")

    override fun fromJson(reader: JsonReader): ServiceUpdateStatus {
        // A key absent from the input leaves its local null; for example, {"action":"x"} yields
        // ServiceUpdateStatus(null, "x", null).
        var termsAndConditionsVersion: String? = null
        var action: String? = null
        var countrySubscription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any unlisted key gives -1 and is skipped along with its value; a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> termsAndConditionsVersion = nullableStringAdapter.fromJson(reader)
                1 -> action = nullableStringAdapter.fromJson(reader)
                2 -> countrySubscription = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val result: ServiceUpdateStatus = ServiceUpdateStatus(termsAndConditionsVersion =
                termsAndConditionsVersion, action = action, countrySubscription = countrySubscription)
        return result
    }

    /**
     * A null value is rejected with NullPointerException; callers that need null support wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ServiceUpdateStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termsAndConditionsVersion")
        nullableStringAdapter.toJson(writer, value_.termsAndConditionsVersion)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("countrySubscription")
        nullableStringAdapter.toJson(writer, value_.countrySubscription)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length of the result: 20 characters for GeneratedJsonAdapter
     * plus 21 for (ServiceUpdateStatus).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter")
        append("(ServiceUpdateStatus)")
    }
}
