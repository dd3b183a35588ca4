/*
 * Converts GeoSearchLocations to and from a JSON object with a single "locations" array, handing
 * each element to the list adapter Moshi builds for DataItem. fromJson accepts the key anywhere in
 * the object and skips every other key. It fails if the key is absent or its value is JSON null.
 * toJson always writes the one key.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeoSearchLocationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoSearchLocations>() {
  /**
   * selectName matches keys against this table, returning 0 for "locations" and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locations")

  private val listOfDataItemAdapter: JsonAdapter<List<DataItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DataItem::class.java), emptySet(),
      "locations")

  override fun fromJson(reader: JsonReader): GeoSearchLocations {
    var locations: List<DataItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once as an unexpected null, while an absent key is only caught
        // after the object ends.
        0 -> locations = listOfDataItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations", "locations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole unknown value is skipped, so extra fields in the response do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "locations" never appeared, the variable is still null and the missing-property error is
    // raised here, after the whole object has been consumed.
    return GeoSearchLocations(
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeoSearchLocations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Only the one known key is written, so keys skipped during reading are not kept on the way
    // out.
    writer.beginObject()
    writer.name("locations")
    listOfDataItemAdapter.toJson(writer, value_.locations)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GeoSearchLocations").append(')')
  }
}
