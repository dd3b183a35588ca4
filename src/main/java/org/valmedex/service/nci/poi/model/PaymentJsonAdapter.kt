/*
 * Reads and writes a Payment as a JSON object holding an "info" string and a "paymentModes" string
 * list, handing each value to an adapter taken from the supplied Moshi. fromJson accepts the keys
 * in any order and skips unknown ones. Both keys are required and neither may be null. toJson
 * writes the keys in a fixed order and rejects a null Payment.
 */
package org.valmedex.service.nci.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Payment>() {
    /**
     * The order of names here fixes the indices selectName returns: 0 for info, 1 for
     * paymentModes, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("info",
        "paymentModes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "info")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "paymentModes")

    override fun fromJson(reader: JsonReader): Payment {
        var info: String? = null
        var paymentModes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when(reader.selectName(options)) {
                0 -> info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
                    "info", reader)
                1 -> paymentModes = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentModes", "paymentModes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An explicit JSON null has already failed above through unexpectedNull, while a key that
        // never appeared fails here through missingProperty.
        reader.endObject()
        return Payment(
            info = info ?: throw Util.missingProperty("info", "info", reader),
            paymentModes = paymentModes ?: throw Util.missingProperty("paymentModes", "paymentModes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Payment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        stringAdapter.toJson(writer, value.info)
        writer.name("paymentModes")
        listOfStringAdapter.toJson(writer, value.paymentModes)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Payment").append(')') }
}
