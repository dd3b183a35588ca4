/*
 * Reads and writes the single paymentPageURL member of AddPaymentUrl. Other keys are skipped, and
 * a missing or null key leaves the URL null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddPaymentUrlJsonAdapter(moshi: Moshi) : JsonAdapter<AddPaymentUrl>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentPageURL")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentPageURL")

    override fun fromJson(reader: JsonReader): AddPaymentUrl {
        var paymentPageURL: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for paymentPageURL and -1 for any other key. The -1 branch must
            // skip both the name and its value, or the next hasNext would land on the unread
            // value.
            when (reader.selectName(options)) {
                0 -> paymentPageURL = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, and an empty object gives AddPaymentUrl(null).
        return AddPaymentUrl(paymentPageURL)
    }

    override fun toJson(writer: JsonWriter, value: AddPaymentUrl?) {
        // Only a non-null instance can be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentPageURL")
        nullableStringAdapter.toJson(writer, value.paymentPageURL)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddPaymentUrl)"
}
