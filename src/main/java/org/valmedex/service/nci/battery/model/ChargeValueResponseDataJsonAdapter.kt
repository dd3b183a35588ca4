/*
 * Converts ChargeValueResponseData to and from a JSON object whose key data maps to the property
 * car. The inner object goes to the ChargeValueResponse adapter from Moshi. Reading never fails on
 * a missing or null data, since both leave car null, and unknown keys are skipped.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
    "FunctionMaxLength",
    "LongParameterList",
    "MagicNumber",
    "MaxLineLength",
    "ReturnCount",
    "unused"
)
internal class ChargeValueResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargeValueResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The last argument is the property name car, which Moshi uses in error messages, not the JSON
     * key.
     */
    private val nullableChargeValueResponseAdapter: JsonAdapter<ChargeValueResponse?> =
        moshi.adapter<ChargeValueResponse>(
            ChargeValueResponse::class.java, emptySet(), "car"
        )

    /**
     * The capacity 45 is 21 for the prefix, 23 for ChargeValueResponseData and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ChargeValueResponseData").append(')')
    }

    override fun fromJson(reader: JsonReader): ChargeValueResponseData {
        var car: ChargeValueResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> car = nullableChargeValueResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargeValueResponseData(
            car = car
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeValueResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // A null car is passed on as a JSON null. Unless the writer serializes nulls, it may drop
        // the data key.
        nullableChargeValueResponseAdapter.toJson(writer, value_.car)
        writer.endObject()
    }
}
