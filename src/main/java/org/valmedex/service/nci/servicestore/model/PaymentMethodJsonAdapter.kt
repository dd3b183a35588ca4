/*
 * Converts PaymentMethod to and from a JSON object with two required string fields, paymentType
 * and paymentMethodId. fromJson rejects an explicit null and records in a bit mask which fields it
 * found. When both fields were found, it calls the constructor directly. Otherwise it calls the
 * constructor variant that takes the mask, so that missing parameters take their Kotlin default
 * values. That variant is found by reflection once and then kept in constructorRef.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentType", "paymentMethodId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "paymentType")

    @Volatile
    private var constructorRef: Constructor<PaymentMethod>? = null

    override fun fromJson(reader: JsonReader): PaymentMethod {
        var paymentType: String? = null
        // All bits start set. Bit 0 is cleared when paymentType is read, and bit 1 when
        // paymentMethodId is read.
        var mask = -1
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paymentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentType",
                        "paymentType", reader
                    )
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    paymentMethodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentMethodId",
                        "paymentMethodId", reader
                    )
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so this branch means both names were present. With
        // only paymentType present, mask is -2. Bit 1 then tells the constructor to take
        // paymentMethodId from its default and to ignore the null passed for it.
        return if (mask == -4) {
            PaymentMethod(
                paymentType as String,
                paymentMethodId as String
            )
        } else {
            // The lookup runs only until a result is stored; @Volatile makes the stored reference
            // visible to other threads.
            val localConstructor: Constructor<PaymentMethod> = this.constructorRef ?: PaymentMethod::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(paymentType, paymentMethodId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentType")
        stringAdapter.toJson(writer, value.paymentType)
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(35).run { append("GeneratedJsonAdapter(").append("PaymentMethod").append(')').toString() }
}
