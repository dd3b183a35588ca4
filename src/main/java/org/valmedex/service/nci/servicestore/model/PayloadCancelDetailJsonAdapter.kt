/*
 * Converts PayloadCancelDetail to and from a JSON object holding two required strings. fromJson
 * reads keys by index into local nullables and discards unknown keys. It then constructs the
 * object only once both were seen, throwing on an explicit null or an absent key. toJson always
 * writes both keys in the same order, and a null value is refused rather than written as JSON
 * null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PayloadCancelDetailJsonAdapter(moshi: Moshi) : JsonAdapter<PayloadCancelDetail>() {
    /**
     * Index 0 is subscriptionId and index 1 is externalId; the when branches below depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId", "externalId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subscriptionId")

    override fun fromJson(reader: JsonReader): PayloadCancelDetail {
        var subscriptionId: String? = null
        var externalId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately, so null never reaches the constructor through
                // this path.
                0 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                1 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId", "externalId", reader)
                -1 -> {
                    // Unknown keys are skipped whole, name then value, so extra fields in the
                    // input do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Here a key that never appeared becomes a missingProperty error; if a key appeared twice,
        // the later value wins.
        return PayloadCancelDetail(
                subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscriptionId", reader),
                externalId = externalId ?: throw Util.missingProperty("externalId", "externalId", reader))

    }

    override fun toJson(writer: JsonWriter, value: PayloadCancelDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("externalId")
        stringAdapter.toJson(writer, value.externalId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "PayloadCancelDetail" + ')'
}
