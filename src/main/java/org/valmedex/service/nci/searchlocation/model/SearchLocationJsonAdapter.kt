/*
 * Converts SearchLocation to and from a JSON object whose "source" and "destination" keys are both
 * required. Both keys share one LocationItem adapter taken from Moshi at construction. fromJson
 * matches names against a prebuilt options table, skips unknown keys, and rejects JSON nulls and
 * absent keys. toJson writes both keys and refuses a null SearchLocation.
 */
package org.valmedex.service.nci.searchlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.location3.LocationItem

class SearchLocationJsonAdapter(moshi: Moshi) : JsonAdapter<SearchLocation>() {
  /**
   * The position of each name is the index that selectName returns: 0 is source, 1 is destination.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source", "destination")

  private val baseLocationItemAdapter: JsonAdapter<LocationItem> =
      moshi.adapter(LocationItem::class.java, emptySet(), "source")

  /**
   * The capacity of 36 is the exact output length: 21 for the prefix, 14 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SearchLocation").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchLocation {
    var source: LocationItem? = null
    var destination: LocationItem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> source = baseLocationItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        1 -> destination = baseLocationItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destination", "destination", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null, which is reported as a missing property
    // rather than an unexpected null.
    return SearchLocation(
        source = source ?: throw Util.missingProperty("source", "source", reader),
        destination = destination ?: throw Util.missingProperty("destination", "destination",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    baseLocationItemAdapter.toJson(writer, value_.source)
    writer.name("destination")
    baseLocationItemAdapter.toJson(writer, value_.destination)
    writer.endObject()
  }
}
