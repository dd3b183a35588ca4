/*
 * Reads and writes one InvoiceItems JSON object with Moshi, reusing a shared Double adapter and a
 * shared String adapter for all eight fields. fromJson maps each key through a fixed key table
 * into locals and then calls the constructor. toJson writes the same keys in table order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Json adapter for [InvoiceItems].
 */
@Suppress("unused")
class InvoiceItemsJsonAdapter(moshi: Moshi) : JsonAdapter<InvoiceItems>() {
    /**
     * The when branches in fromJson use these positions, so indices 0 and 7 are the two money
     * fields; reordering names requires matching changes there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amountWithoutTax", "chargeName", "processingType", "productName", "productRatePlanChargeId", "serviceEndDate", "serviceStartDate", "taxAmount")
    /**
     * The boxed Double allows a JSON null; amountWithoutTax and taxAmount share it, and a JSON 12
     * becomes 12.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amountWithoutTax")
    /**
     * The date fields pass through as raw strings, with no date parsing or format check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "chargeName")

    override fun fromJson(reader: JsonReader): InvoiceItems {
        reader.beginObject()
        // Locals start null, so an object such as {} yields an InvoiceItems with every property
        // null.
        var amountWithoutTax: Double? = null
        var chargeName: String? = null
        var processingType: String? = null
        var productName: String? = null
        var productRatePlanChargeId: String? = null
        var serviceEndDate: String? = null
        var serviceStartDate: String? = null
        var taxAmount: Double? = null
        while (reader.hasNext()) {
            // For {"taxAmount":1.5,"extra":true}, selectName returns 7 for taxAmount and -1 for
            // extra; if a key repeats, its last value wins.
            when (reader.selectName(options)) {
                0 -> amountWithoutTax = nullableDoubleAdapter.fromJson(reader)
                1 -> chargeName = nullableStringAdapter.fromJson(reader)
                2 -> processingType = nullableStringAdapter.fromJson(reader)
                3 -> productName = nullableStringAdapter.fromJson(reader)
                4 -> productRatePlanChargeId = nullableStringAdapter.fromJson(reader)
                5 -> serviceEndDate = nullableStringAdapter.fromJson(reader)
                6 -> serviceStartDate = nullableStringAdapter.fromJson(reader)
                7 -> taxAmount = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed: skipName consumes the unknown key and skipValue its
                    // entire value, arrays or objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Values are passed by position and must follow the InvoiceItems constructor order.
        return InvoiceItems(
            amountWithoutTax,
            chargeName,
            processingType,
            productName,
            productRatePlanChargeId,
            serviceEndDate,
            serviceStartDate,
            taxAmount,
        )
    }

    /**
     * Null input throws, so nullable writes need nullSafe(). All eight names are written, but null
     * values may be omitted when the writer does not serialize nulls.
     */
    override fun toJson(writer: JsonWriter, value_: InvoiceItems?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amountWithoutTax")
        nullableDoubleAdapter.toJson(writer, value_.amountWithoutTax)
        writer.name("chargeName")
        nullableStringAdapter.toJson(writer, value_.chargeName)
        writer.name("processingType")
        nullableStringAdapter.toJson(writer, value_.processingType)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("productRatePlanChargeId")
        nullableStringAdapter.toJson(writer, value_.productRatePlanChargeId)
        writer.name("serviceEndDate")
        nullableStringAdapter.toJson(writer, value_.serviceEndDate)
        writer.name("serviceStartDate")
        nullableStringAdapter.toJson(writer, value_.serviceStartDate)
        writer.name("taxAmount")
        nullableDoubleAdapter.toJson(writer, value_.taxAmount)
        writer.endObject()
    }

    /**
     * Prints as GeneratedJsonAdapter(InvoiceItems).
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "InvoiceItems" + ")"
    }
}
