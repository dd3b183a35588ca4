/*
 * Maps SetLimitData to and from a JSON object whose data key holds a SetLimitValue. The nested
 * object is handled by the SetLimitValue adapter obtained from Moshi.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetLimitDataJsonAdapter(moshi: Moshi) : JsonAdapter<SetLimitData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val setLimitValueAdapter: JsonAdapter<SetLimitValue> = moshi.adapter(SetLimitValue::class.java, emptySet(), "car")

    override fun fromJson(reader: JsonReader): SetLimitData {
        var car: SetLimitValue? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Error messages name both the Kotlin property car and the JSON key data; a
                    // data value of null throws here.
                    car = setLimitValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("car", "data", reader)
                }
            }
        }

        reader.endObject()

        // Example: {"data":{...},"extra":1} yields SetLimitData with the parsed value and ignores
        // extra, while {} throws missingProperty.
        return car?.let { SetLimitData(it) } ?: throw Util.missingProperty("car", "data", reader)
    }

    override fun toJson(writer: JsonWriter, value: SetLimitData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("data")
        // The nested value is written through the same adapter that reads it, so both directions
        // share one format.
        setLimitValueAdapter.toJson(writer, value.car)
        writer.endObject()
    }

    override fun toString() = buildString(34) {
        append("GeneratedJsonAdapter(").append("SetLimitData").append(')')
    }
}
