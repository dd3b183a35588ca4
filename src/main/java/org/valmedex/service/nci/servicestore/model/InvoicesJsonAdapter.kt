/*
 * Converts an Invoices object to and from JSON with Moshi, delegating the invoiceItems array to a
 * list adapter. That list adapter parses each element as an InvoiceItems. Scalar fields share one
 * String adapter and one Double adapter. fromJson gathers values by key before constructing the
 * result, and toJson writes them back in key-table order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Json adapter for [Invoices].
 */
@Suppress("unused")
class InvoicesJsonAdapter(moshi: Moshi) : JsonAdapter<Invoices>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("invoiceItems", "targetDate", "taxAmount", "amountWithoutTax", "amount")
    /**
     * The parameterized List type makes Moshi parse each array element as an InvoiceItems. A JSON
     * null for the whole array yields a null list.
     */
    private val nullableListOfInvoiceItemsAdapter: JsonAdapter<List<InvoiceItems?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceItems::class.java), emptySet(), "invoiceItems")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "targetDate")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "taxAmount")

    override fun fromJson(reader: JsonReader): Invoices {
        reader.beginObject()
        var invoiceItems: List<InvoiceItems?>? = null
        var targetDate: String? = null
        // Unset locals stay null, so missing keys produce null properties rather than errors.
        var taxAmount: Double? = null
        var amountWithoutTax: Double? = null
        var amount: Double? = null
        while (reader.hasNext()) {
            // Indices follow options order, so "amount" maps to 4. Unknown keys return -1 and
            // repeated keys keep their last value.
            when (reader.selectName(options)) {
                0 -> invoiceItems = nullableListOfInvoiceItemsAdapter.fromJson(reader)
                1 -> targetDate = nullableStringAdapter.fromJson(reader)
                2 -> taxAmount = nullableDoubleAdapter.fromJson(reader)
                3 -> amountWithoutTax = nullableDoubleAdapter.fromJson(reader)
                4 -> amount = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // The unknown key and its full value are consumed so parsing resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional arguments must match the Invoices constructor order: invoiceItems,
        // targetDate, taxAmount, amountWithoutTax, amount.
        return Invoices(invoiceItems, targetDate, taxAmount, amountWithoutTax, amount)
    }

    /**
     * A null Invoices throws, so callers use nullSafe() to emit null. Fields are written in
     * key-table order.
     */
    override fun toJson(writer: JsonWriter, value_: Invoices?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invoiceItems")
        nullableListOfInvoiceItemsAdapter.toJson(writer, value_.invoiceItems)
        writer.name("targetDate")
        nullableStringAdapter.toJson(writer, value_.targetDate)
        writer.name("taxAmount")
        nullableDoubleAdapter.toJson(writer, value_.taxAmount)
        writer.name("amountWithoutTax")
        nullableDoubleAdapter.toJson(writer, value_.amountWithoutTax)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Invoices" + ")"
    }
}
