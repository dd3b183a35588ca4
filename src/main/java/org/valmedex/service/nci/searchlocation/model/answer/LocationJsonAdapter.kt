/*
 * Maps a Location to and from a JSON object keyed lat and lng, sharing one boxed-Double adapter
 * for both.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Location>() {
    /**
     * Positions here are the indices selectName returns.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "lat")

    /**
     * For {"lat": 1.5, "x": 3} this returns Location(1.5, null): x is skipped together with its
     * value and the missing lng stays null. If a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): Location {
        var lat: Double? = null
        var lng: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> lat = nullableDoubleAdapter.fromJson(reader)
            1 -> lng = nullableDoubleAdapter.fromJson(reader)
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return Location(
            lat = lat,
            lng = lng
        )
    }

    /**
     * Both names are written even for null fields; whether a null then appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Location?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(Location)"
}
