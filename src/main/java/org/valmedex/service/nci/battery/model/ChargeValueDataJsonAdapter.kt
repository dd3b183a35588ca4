/*
 * Converts ChargeValueData to and from a JSON object whose only key is "data", holding a
 * ChargeValue that is read and written through Moshi's ChargeValue adapter. The Kotlin property is
 * named car, so error messages name both car and data.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter.
 */
class ChargeValueDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeValueData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val chargeValueAdapter: JsonAdapter<ChargeValue> = moshi.adapter(ChargeValue::class.java, emptySet(),
            "car")

    override fun toString(): String = "GeneratedJsonAdapter(ChargeValueData)"

    override fun fromJson(reader: JsonReader): ChargeValueData {
        reader.beginObject()
        var car_: ChargeValue? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    car_ = chargeValueAdapter.fromJson(reader)
                    // A present but null "data" throws unexpectedNull, and a missing one throws
                    // missingProperty below. Either way, no object is built without a value.
                    if (car_ == null) {
                        throw Util.unexpectedNull("car", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargeValueData(
                car = car_ ?: throw Util.missingProperty("car", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeValueData?) {
        if (value_ == null) {
            // Null is rejected rather than written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only "data" is written, so unknown keys skipped while reading are not carried over.
        writer.beginObject()
        writer.name("data")
        chargeValueAdapter.toJson(writer, value_.car)
        writer.endObject()
    }
}
