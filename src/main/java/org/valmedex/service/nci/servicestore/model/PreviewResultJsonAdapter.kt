/*
 * Reads and writes PreviewResult as a JSON object with a single invoices key, passing the list to
 * an adapter Moshi builds for List<Invoices>. Unknown keys are skipped, and a missing or null
 * invoices key yields a PreviewResult whose invoices is null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PreviewResultJsonAdapter(moshi: Moshi) : JsonAdapter<PreviewResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("invoices")

    /**
     * Types.newParameterizedType keeps the element type, so each array entry is decoded as
     * Invoices rather than as a generic value.
     */
    private val nullableListOfInvoicesAdapter: JsonAdapter<List<Invoices>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Invoices::class.java),
            emptySet(), "invoices")

    /**
     * A capacity of 35 matches the length of GeneratedJsonAdapter(PreviewResult) exactly.
     */
    public override fun toString(): String =
            buildString(35) {
                append("GeneratedJsonAdapter(").append("PreviewResult").append(')')
            }

    public override fun fromJson(reader: JsonReader): PreviewResult {
        reader.beginObject()
        var invoices: List<Invoices>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> invoices = this.nullableListOfInvoicesAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still pending after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreviewResult(
                invoices = invoices
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PreviewResult?): Unit {
        // Null input is refused here; nullSafe() must wrap the adapter to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invoices")
        this.nullableListOfInvoicesAdapter.toJson(writer, value_.invoices)
        writer.endObject()
    }
}
