/*
 * Converts Fare values to and from JSON objects with the keys currency, value and text. fromJson
 * reads the object in one pass, matches each key to a branch by its index in the options table,
 * and reads the value with the shared String adapter or the Int adapter. It builds the Fare only
 * after the closing brace and fails if any key was absent. toJson writes the same three keys in a
 * fixed order, so its output reads back through fromJson.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [Fare].
 */
class FareJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Fare>() {
    /**
     * Index order is the contract with the when branches in fromJson: currency is 0, value 1 and
     * text 2, so reordering this list without renumbering those branches swaps fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "currency",
            "value",
            "text"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "currency"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "value"
    )

    override fun fromJson(reader: JsonReader): Fare {
        var currency: String? = null
        var value: Int? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, and selectName returns -1 for any key
            // not in options.
            when (reader.selectName(options)) {
                0 ->
                    currency =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currency",
                            "currency",
                            reader
                        )
                1 ->
                    value =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "value__",
                            "value",
                            reader
                        )
                2 ->
                    text =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "text",
                            "text",
                            reader
                        )
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its whole
                    // value must be skipped before the loop asks hasNext again.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, after the object ends: for example
        // {"currency":"USD","value":100} reads two fields and then throws for the missing text.
        return Fare(
            currency = currency ?: throw Util.missingProperty(
                "currency",
                "currency",
                reader
            ),
            value = value ?: throw Util.missingProperty(
                "value__",
                "value",
                reader
            ),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Fare?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Fare)"
}
