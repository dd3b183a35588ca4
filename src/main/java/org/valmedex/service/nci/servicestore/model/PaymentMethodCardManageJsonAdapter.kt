/*
 * Converts PaymentMethodCardManage to and from a JSON object with three optional string fields. It
 * reads the JSON name "externalId" into the userId property and writes userId back out under that
 * same name. fromJson gathers the recognised names, skips unknown names and builds the object
 * after the closing brace. toJson writes the three names in a fixed order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentMethodCardManageJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodCardManage>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("externalId", "countryCode", "paymentMethodId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): PaymentMethodCardManage {
        // Every field starts as null, so a name missing from the JSON gives null, and a name seen
        // twice keeps its last value.
        var userId: String? = null
        var countryCode: String? = null
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                1 -> countryCode = nullableStringAdapter.fromJson(reader)
                2 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentMethodCardManage(
            userId,
            countryCode,
            paymentMethodId
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodCardManage?) {
        if (value == null) {
            // A null object is rejected here; wrapping this adapter with nullSafe() writes it as
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " + "values.")
        }
        writer.beginObject()
        writer.name("externalId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("paymentMethodId")
        nullableStringAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(45).run { append("GeneratedJsonAdapter(").append("PaymentMethodCardManage").append(')')
            .toString() }
}
