/*
 * Reads a Viewport from a JSON object with northeast and southwest keys and writes both keys back.
 * Each corner is handed to an adapter that Moshi looks up once at construction. The nested objects
 * are parsed by those adapters, while this one only routes values by key. Absent keys leave the
 * corner null.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ViewportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Viewport>() {
    /**
     * Index 0 routes to northeast and 1 routes to southwest in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("northeast", "southwest")

    private val nullableNortheastAdapter: JsonAdapter<Northeast?> = moshi.adapter(Northeast::class.java,
            emptySet(), "northeast")

    private val nullableSouthwestAdapter: JsonAdapter<Southwest?> = moshi.adapter(Southwest::class.java,
            emptySet(), "southwest")

    override fun fromJson(reader: JsonReader): Viewport {
        var northeast: Northeast? = null
        var southwest: Southwest? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> northeast = nullableNortheastAdapter.fromJson(reader)
            1 -> southwest = nullableSouthwestAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return Viewport(
            northeast = northeast,
            southwest = southwest
        )
    }

    override fun toJson(writer: JsonWriter, value_: Viewport?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("northeast")
        nullableNortheastAdapter.toJson(writer, value_.northeast)
        writer.name("southwest")
        nullableSouthwestAdapter.toJson(writer, value_.southwest)
        writer.endObject()
    }

    /**
     * 30 is the exact length: 21 prefix characters, 8 for Viewport and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Viewport").append(')') }
}
