/*
 * Converts a ChargeValue to and from a JSON object with the keys type and attributes. Each value
 * goes through an adapter taken once from the given Moshi instance. fromJson reads the keys in any
 * order into local variables and checks the required field only after the closing brace. toJson
 * always writes both keys in a fixed order.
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
internal class ChargeValueJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeValue>() {
    /**
     * The order of these keys sets the indices that selectName returns below: type is 0 and
     * attributes is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "type"
    )

    private val nullableChargeValueAttributesAdapter: JsonAdapter<ChargeValueAttributes?> =
        moshi.adapter<ChargeValueAttributes>(
            ChargeValueAttributes::class.java, emptySet(), "attributes"
        )

    /**
     * The capacity 33 is the exact length of the result: 21 characters for the prefix, 11 for
     * ChargeValue and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ChargeValue").append(')')
    }

    override fun fromJson(reader: JsonReader): ChargeValue {
        var _type: String? = null
        var attributes: ChargeValueAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type fails here. An absent type fails only when the object is
                // built below. If the key repeats, the last value wins.
                0 -> _type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                // A null or missing attributes value is allowed and leaves the field null.
                1 -> attributes = nullableChargeValueAttributesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargeValue(
            type = _type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        nullableChargeValueAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
