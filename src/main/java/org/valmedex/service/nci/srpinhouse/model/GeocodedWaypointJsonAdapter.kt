/*
 * Converts JSON objects to GeocodedWaypoint and back with Moshi. fromJson walks the object's keys
 * once and sends each known key, by its index in options, to a string, nullable Boolean or
 * list-of-strings adapter. It skips unknown keys. Only after endObject does it check that the
 * three required fields were seen. toJson writes all four keys in one fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RedundantExplicitType",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UseExpressionBody")
class GeocodedWaypointJsonAdapter(moshi: Moshi) : JsonAdapter<GeocodedWaypoint>() {
  private val options: JsonReader.Options = JsonReader.Options.of("geocoder_status",
      "partial_match", "place_id", "types")

  /**
   * One string adapter is shared by geocoder_status and place_id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "geocoderStatus")

  /**
   * The boxed Boolean type gets Moshi's null-safe Boolean adapter, so a JSON null reads as Kotlin
   * null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "partialMatch")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "types")

  override fun fromJson(reader: JsonReader): GeocodedWaypoint {
    var geocoderStatus: String? = null
    var partialMatch: Boolean? = null
    var placeId: String? = null
    var types_: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order of names in options: 0 is geocoder_status, 1 is partial_match, 2
      // is place_id, 3 is types, and -1 is anything else.
      when (reader.selectName(options)) {
        0 -> {
          geocoderStatus = stringAdapter.fromJson(reader)
          if (geocoderStatus == null) {
            throw Util.unexpectedNull("geocoderStatus", "geocoder_status", reader)
          }
        }
        // There is no null check here, so an explicit null and an absent key both leave
        // partialMatch null.
        1 -> {
          partialMatch = nullableBooleanAdapter.fromJson(reader)
        }
        2 -> {
          placeId = stringAdapter.fromJson(reader)
          if (placeId == null) {
            throw Util.unexpectedNull("placeId", "place_id", reader)
          }
        }
        3 -> {
          types_ = listOfStringAdapter.fromJson(reader)
          if (types_ == null) {
            throw Util.unexpectedNull("types_", "types", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so if both geocoder_status and place_id are
    // absent, the error names geocoder_status.
    return GeocodedWaypoint(
        geocoderStatus = geocoderStatus ?: throw Util.missingProperty("geocoderStatus",
            "geocoder_status", reader),
        placeId = placeId ?: throw Util.missingProperty("placeId", "place_id", reader),
        types = types_ ?: throw Util.missingProperty("types_", "types", reader),
        partialMatch = partialMatch
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeocodedWaypoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geocoder_status")
    stringAdapter.toJson(writer, value_.geocoderStatus)
    writer.name("partial_match")
    nullableBooleanAdapter.toJson(writer, value_.partialMatch)
    writer.name("place_id")
    stringAdapter.toJson(writer, value_.placeId)
    writer.name("types")
    listOfStringAdapter.toJson(writer, value_.types)
    writer.endObject()
  }

  /**
   * 38 is 21 + 16 + 1, the exact length of the built string.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GeocodedWaypoint").append(')') }
}
