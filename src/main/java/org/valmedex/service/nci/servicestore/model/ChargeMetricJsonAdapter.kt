/*
 * Converts ChargeMetric to and from a JSON object with Moshi. Reading matches each key against the
 * options. It hands the value to a list-of-Charge adapter or an untyped adapter, and builds the
 * object after the loop. Writing emits both keys in fixed order through the same two adapters.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChargeMetricJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeMetric>() {
    /**
     * selectName returns an index into this list, 0 for charges and 1 for subscriptionNumber,
     * matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("charges", "subscriptionNumber")
    private val nullableListOfNullableChargeAdapter: JsonAdapter<List<Charge?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Charge::class.java), emptySet(), "charges")
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "subscriptionNumber")
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("ChargeMetric").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ChargeMetric {
        // Keys absent from the JSON leave these null, so a missing field gives null instead of an
        // error.
        var charges: List<Charge?>? = null
        var subscriptionNumber: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> charges = nullableListOfNullableChargeAdapter.fromJson(reader)
                1 -> subscriptionNumber = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys give -1; skipping both name and value lets extra fields pass
                    // without failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargeMetric(
            charges = charges,
            subscriptionNumber = subscriptionNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeMetric?) {
        if (value_ == null) {
            // A null ChargeMetric is rejected here; wrapping with nullSafe makes the adapter write
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charges")
        nullableListOfNullableChargeAdapter.toJson(writer, value_.charges)
        writer.name("subscriptionNumber")
        nullableAnyAdapter.toJson(writer, value_.subscriptionNumber)
        writer.endObject()
    }
}
