/*
 * Reads a Southwest from a JSON object with lat and lng keys and writes it back with both keys. A
 * single Double adapter from Moshi serves both coordinates. Absent keys stay null, and unknown
 * keys are skipped along with their whole value, nested or not.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SouthwestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Southwest>() {
    /**
     * Index 0 is lat and 1 is lng, which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "lat")

    override fun fromJson(reader: JsonReader): Southwest {
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> lat = nullableDoubleAdapter.fromJson(reader)
            1 -> lng = nullableDoubleAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return Southwest(
            lat = lat,
            lng = lng
        )
    }

    override fun toJson(writer: JsonWriter, value_: Southwest?) {
        // A null Southwest is rejected here, so callers holding a value that may be null must go
        // through the nullSafe wrapper.
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value_.lng)
        writer.endObject()
    }

    /**
     * 31 is the exact length: 21 prefix characters, 9 for Southwest and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Southwest").append(')') }
}
