/*
 * Converts PayloadAdvanceSubscriptionDetail to and from a JSON object with three required string
 * fields. fromJson matches each key by index against the options table and reads it into a local
 * nullable. It skips unknown keys and builds the object only after endObject. It throws if a field
 * is JSON null or absent. toJson writes the three fields in a fixed order and rejects a null value
 * instead of writing JSON null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayloadAdvanceSubscriptionDetailJsonAdapter(moshi: Moshi) : JsonAdapter<PayloadAdvanceSubscriptionDetail>() {
    /**
     * The order here fixes the index that selectName returns: 0 is subscriptionId, 1 is externalId
     * and 2 is productRatePlanId, so any reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId", "externalId", "productRatePlanId")

    /**
     * A single non-null String adapter is shared by all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subscriptionId")

    override fun fromJson(reader: JsonReader): PayloadAdvanceSubscriptionDetail {
        var subscriptionId: String? = null
        var externalId: String? = null
        var productRatePlanId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, rather than being treated later as a
                // missing property.
                0 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                1 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId", "externalId", reader)
                2 -> productRatePlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productRatePlanId", "productRatePlanId", reader)
                -1 -> {
                    // A result of -1 means the key is not in options, so both its name and its
                    // value are consumed; for example, {"foo":1} inside the object is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, and an absent key throws missingProperty here,
        // after the whole object has been read.
        return PayloadAdvanceSubscriptionDetail(
                subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
                externalId = externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
                productRatePlanId = productRatePlanId ?: throw Util.missingProperty("productRatePlanId", "productRatePlanId", reader))
    }

    override fun toJson(writer: JsonWriter, value: PayloadAdvanceSubscriptionDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("externalId")
        stringAdapter.toJson(writer, value.externalId)
        writer.name("productRatePlanId")
        stringAdapter.toJson(writer, value.productRatePlanId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PayloadAdvanceSubscriptionDetail" + ')'
    }
}
