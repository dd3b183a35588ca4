/*
 * Converts PaymentMethodPage to and from a JSON object whose names match its properties. userId
 * and paymentPageId may be null or missing, while zuoraAccountId and language must be present and
 * non-null. fromJson checks for an explicit null as each value is read, and checks for a missing
 * name only after the closing brace, so a payload can fail at either point. toJson writes all four
 * names in declaration order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodPageJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodPage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "paymentPageId", "zuoraAccountId", "language")

    /**
     * Both adapters handle String. Values read through this one may be null, while values read
     * through stringAdapter must not be.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "zuoraAccountId")

    override fun fromJson(reader: JsonReader): PaymentMethodPage {
        var userId: String? = null
        var paymentPageId: String? = null
        var zuoraAccountId: String? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                1 -> paymentPageId = nullableStringAdapter.fromJson(reader)
                // An explicit null fails as soon as it is read: {"zuoraAccountId":null} throws
                // even if the other names are valid.
                2 -> zuoraAccountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zuoraAccountId",
                    "zuoraAccountId", reader
                )
                3 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "language",
                    "language", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required name fails here, after the whole object is read. For example,
        // {"zuoraAccountId":"A1"} throws missingProperty for language, while userId and
        // paymentPageId simply stay null.
        return PaymentMethodPage(
            userId,
            paymentPageId,
            zuoraAccountId ?: throw Util.missingProperty("zuoraAccountId", "zuoraAccountId", reader),
            language ?: throw Util.missingProperty("language", "language", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodPage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("paymentPageId")
        nullableStringAdapter.toJson(writer, value.paymentPageId)
        writer.name("zuoraAccountId")
        stringAdapter.toJson(writer, value.zuoraAccountId)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(39).run {
            append("GeneratedJsonAdapter(").append("PaymentMethodPage")
                .append(')').toString()
        }
}
