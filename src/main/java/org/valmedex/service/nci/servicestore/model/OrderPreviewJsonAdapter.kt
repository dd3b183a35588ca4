/*
 * Reads and writes OrderPreview as a JSON object with Moshi, delegating the lists, strings and
 * nested preview result to adapters resolved once at construction. fromJson walks the object's
 * names against the options table, keeps the last value seen for each name and skips unknown
 * names. It then calls the constructor directly. Because every property is nullable, no name is
 * required and no bit mask or defaults constructor is needed. toJson writes all six names in a
 * fixed order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderPreviewJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderPreview>() {
    /**
     * The indexes of these names are the branch numbers in fromJson, so the two orders must stay
     * aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "discounts", "defaultPaymentMethodId", "paymentMethods",
        "paymentPageId", "previewResult", "responseCode"
    )

    /**
     * Types.newParameterizedType builds List<Discount>, so Moshi resolves an adapter for the
     * element type rather than for a raw List.
     */
    private val nullableListOfNullableDiscountAdapter: JsonAdapter<List<Discount>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, Discount::class.java
            ), emptySet(), "discounts"
        )

    /**
     * This single adapter serves defaultPaymentMethodId, paymentPageId and responseCode, since all
     * three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "defaultPaymentMethodId"
    )

    private val nullableListOfNullablePaymentMethodsAdapter: JsonAdapter<List<PaymentMethods>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, PaymentMethods::class.java
            ), emptySet(), "paymentMethods"
        )

    private val nullablePreviewResultAdapter: JsonAdapter<PreviewResult?> =
        moshi.adapter(
            PreviewResult::class.java, emptySet(), "previewResult"
        )

    override fun fromJson(reader: JsonReader): OrderPreview {
        var discounts: List<Discount>? = null
        var defaultPaymentMethodId: String? = null
        var paymentMethods: List<PaymentMethods>? = null
        var paymentPageId: String? = null
        var previewResult: PreviewResult? = null
        var responseCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated name overwrites the earlier value, and a JSON null leaves the
                // property null.
                0 -> discounts = nullableListOfNullableDiscountAdapter.fromJson(reader)
                1 -> defaultPaymentMethodId = nullableStringAdapter.fromJson(reader)
                2 -> paymentMethods = nullableListOfNullablePaymentMethodsAdapter.fromJson(reader)
                3 -> paymentPageId = nullableStringAdapter.fromJson(reader)
                4 -> previewResult = nullablePreviewResultAdapter.fromJson(reader)
                5 -> responseCode = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderPreview(
            discounts = discounts,
            defaultPaymentMethodId = defaultPaymentMethodId,
            paymentMethods = paymentMethods,
            paymentPageId = paymentPageId,
            previewResult = previewResult,
            responseCode = responseCode
        )
    }

    /**
     * A null OrderPreview is rejected outright; each nested value goes through the delegate that
     * also reads it.
     */
    override fun toJson(writer: JsonWriter, value_: OrderPreview?) {
        if (value_ == null) {
            throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discounts")
        nullableListOfNullableDiscountAdapter.toJson(writer, value_.discounts)
        writer.name("defaultPaymentMethodId")
        nullableStringAdapter.toJson(writer, value_.defaultPaymentMethodId)
        writer.name("paymentMethods")
        nullableListOfNullablePaymentMethodsAdapter.toJson(writer, value_.paymentMethods)
        writer.name("paymentPageId")
        nullableStringAdapter.toJson(writer, value_.paymentPageId)
        writer.name("previewResult")
        nullablePreviewResultAdapter.toJson(writer, value_.previewResult)
        writer.name("responseCode")
        nullableStringAdapter.toJson(writer, value_.responseCode)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 is the exact length of the result: 21 characters for the prefix, 12 for
        // OrderPreview and 1 for the closing parenthesis.
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("OrderPreview").append(')')
        return sb.toString()
    }

}
