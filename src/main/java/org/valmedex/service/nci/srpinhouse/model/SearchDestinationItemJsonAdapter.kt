/*
 * Converts SearchDestinationItem to and from JSON in one pass over the object's keys. The four
 * required fields throw on an explicit null or when absent, while the two optional IDs accept both
 * and stay null. Unknown keys are skipped, and a repeated key keeps its last value. toJson writes
 * all six keys in a fixed order, including the optional ones when they are null.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchDestinationItemJsonAdapter(moshi: Moshi) : JsonAdapter<SearchDestinationItem>() {

  /**
   * The positions here match the when branches in fromJson, so reordering the names means
   * renumbering those branches.
   */
  private val options = JsonReader.Options.of(
      "id", "name", "googlePlaceId", "address", "location", "zenrinPoiId"
  )

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * This has the same String type as stringAdapter; its results are simply not null-checked, and
   * that is what makes googlePlaceId and zenrinPoiId optional.
   */
  private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "googlePlaceId")

  private val destinationLocationAdapter = moshi.adapter<DestinationLocation>(
      DestinationLocation::class.java,
      emptySet(),
      "location"
  )

  override fun fromJson(reader: JsonReader): SearchDestinationItem {
    var id: String? = null
    var name: String? = null
    var googlePlaceId: String? = null
    var address: String? = null
    var location: DestinationLocation? = null
    var zenrinPoiId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          // There is no null check here, so a JSON null and a missing key both leave googlePlaceId
          // null.
          googlePlaceId = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          address = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("address", "address", reader)
        }
        4 -> {
          location = destinationLocationAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("location", "location", reader)
        }
        5 -> {
          zenrinPoiId = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown keys, such as an extra field, are dropped, so the object still parses.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The optional IDs are passed through unchecked; for example, an object with only id, name,
    // address and location yields both IDs null.
    return SearchDestinationItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        googlePlaceId = googlePlaceId,
        address = address ?: throw Util.missingProperty("address", "address", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        zenrinPoiId = zenrinPoiId
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchDestinationItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("googlePlaceId")
    nullableStringAdapter.toJson(writer, value_.googlePlaceId)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("location")
    destinationLocationAdapter.toJson(writer, value_.location)
    writer.name("zenrinPoiId")
    nullableStringAdapter.toJson(writer, value_.zenrinPoiId)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(SearchDestinationItem)"
  }
}
