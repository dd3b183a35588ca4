/*
 * Converts ReceivedStatus to and from JSON. fromJson reads the two keys in any order into locals
 * and builds the object after the JSON object closes, while toJson writes both keys in a fixed
 * order. Both fields share one nullable string adapter.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReceivedStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ReceivedStatus>() {
    /**
     * The position of each name is the index selectName returns, so the when branches below depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("acceptedAppVersion",
            "acceptedTermsAndConditions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "acceptedAppVersion")

    override fun fromJson(reader: JsonReader): ReceivedStatus {
        // A key absent from the input leaves its local null, so an empty object yields
        // ReceivedStatus(null, null).
        var acceptedAppVersion: String? = null
        var acceptedTermsAndConditions: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any unlisted key gives -1, and skipping both its name and its value keeps the reader
            // in step; a repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> acceptedAppVersion = nullableStringAdapter.fromJson(reader)
                1 -> acceptedTermsAndConditions = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val result: ReceivedStatus = ReceivedStatus(acceptedAppVersion = acceptedAppVersion,
                acceptedTermsAndConditions = acceptedTermsAndConditions)
        return result
    }

    /**
     * A null value is rejected with NullPointerException; callers that need null support wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ReceivedStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acceptedAppVersion")
        nullableStringAdapter.toJson(writer, value_.acceptedAppVersion)
        writer.name("acceptedTermsAndConditions")
        nullableStringAdapter.toJson(writer, value_.acceptedTermsAndConditions)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length of the result: 20 characters for GeneratedJsonAdapter
     * plus 16 for (ReceivedStatus).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter")
        append("(ReceivedStatus)")
    }
}
