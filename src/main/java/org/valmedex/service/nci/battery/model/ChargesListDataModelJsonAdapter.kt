/*
 * Converts ChargesListDataModel to and from a JSON object with one known key, data, whose value
 * goes to the ChargeType adapter from Moshi. Here data is required: reading fails on a JSON null
 * or a missing key, and writing always emits the key.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "FunctionMaxLength",
    "LongParameterList",
    "MagicNumber",
    "MaxLineLength",
    "ReturnCount",
    "unused"
)
internal class ChargesListDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargesListDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val chargeTypeAdapter: JsonAdapter<ChargeType> = moshi.adapter<ChargeType>(
        ChargeType::class.java, emptySet(), "data"
    )

    /**
     * The capacity 42 is 21 for the prefix, 20 for ChargesListDataModel and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ChargesListDataModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ChargesListDataModel {
        var data_: ChargeType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error reports data_ as the property name and data as the JSON key.
                0 -> data_ = chargeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned for the next
                    // key, even when the skipped value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargesListDataModel(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargesListDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        chargeTypeAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
