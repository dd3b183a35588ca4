/*
 * Reads and writes a Geometry as a JSON object with keys location and viewport, handing each value
 * to the adapter Moshi supplies for Location or Viewport.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GeometryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Geometry>() {
    /**
     * selectName returns the position in this list, so 0 means location and 1 means viewport;
     * reordering the names breaks the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("location", "viewport")

    private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java,
            emptySet(), "location")

    private val nullableViewportAdapter: JsonAdapter<Viewport?> = moshi.adapter(Viewport::class.java,
            emptySet(), "viewport")

    /**
     * An absent key leaves its field null, a repeated key keeps its last value, and unknown keys
     * are skipped along with their values. Input that is not an object makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): Geometry {
        var location: Location? = null
        var viewport: Viewport? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> location = nullableLocationAdapter.fromJson(reader)
            1 -> viewport = nullableViewportAdapter.fromJson(reader)
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return Geometry(
            location = location,
            viewport = viewport
        )
    }

    override fun toJson(writer: JsonWriter, value_: Geometry?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("location")
        nullableLocationAdapter.toJson(writer, value_.location)
        writer.name("viewport")
        nullableViewportAdapter.toJson(writer, value_.viewport)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Geometry)"
}
