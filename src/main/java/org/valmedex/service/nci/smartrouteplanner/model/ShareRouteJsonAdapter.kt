/*
 * Converts ShareRoute objects to and from JSON with Moshi, mapping snake_case keys such as
 * origin_lat and wp_lon onto the constructor's properties. fromJson walks the object once and
 * matches each key against a fixed options table. It hands each value to one of three shared
 * nullable adapters, which are built from the Moshi instance at construction. toJson writes all
 * six keys in a fixed order through the same adapters.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ShareRouteJsonAdapter(moshi: Moshi) : JsonAdapter<ShareRoute>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson; for example, destination_lat yields 2 and lands in destinationLat.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("origin_lat", "origin_lon",
      "destination_lat", "destination_lon", "wp_lat", "wp_lon")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "originLat")

  /**
   * Only origin_lon is read and written as a string; every other scalar key goes through the
   * Double adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "originLong")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter<List<Double>?>(Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType), emptySet(), "wayPointsLat")

  public override fun fromJson(reader: JsonReader): ShareRoute {
    var originLat: Double? = null
    var originLong: String? = null
    var destinationLat: Double? = null
    var destinationLong: Double? = null
    var wayPointsLat: List<Double>? = null
    var wayPointsLong: List<Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is assigned twice, so the last value wins. A key that never
      // appears leaves its variable null, the same result as an explicit JSON null.
      when (reader.selectName(options)) {
        0 -> originLat = nullableDoubleAdapter.fromJson(reader)
        1 -> originLong = nullableStringAdapter.fromJson(reader)
        2 -> destinationLat = nullableDoubleAdapter.fromJson(reader)
        3 -> destinationLong = nullableDoubleAdapter.fromJson(reader)
        4 -> wayPointsLat = nullableListOfDoubleAdapter.fromJson(reader)
        5 -> wayPointsLong = nullableListOfDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShareRoute(
        originLat = originLat,
        originLong = originLong,
        destinationLat = destinationLat,
        destinationLong = destinationLong,
        wayPointsLat = wayPointsLat,
        wayPointsLong = wayPointsLong
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ShareRoute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether a null pair reaches the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("origin_lat")
    nullableDoubleAdapter.toJson(writer, value_.originLat)
    writer.name("origin_lon")
    nullableStringAdapter.toJson(writer, value_.originLong)
    writer.name("destination_lat")
    nullableDoubleAdapter.toJson(writer, value_.destinationLat)
    writer.name("destination_lon")
    nullableDoubleAdapter.toJson(writer, value_.destinationLong)
    writer.name("wp_lat")
    nullableListOfDoubleAdapter.toJson(writer, value_.wayPointsLat)
    writer.name("wp_lon")
    nullableListOfDoubleAdapter.toJson(writer, value_.wayPointsLong)
    writer.endObject()
  }

  /**
   * The capacity 32 is exactly the length of GeneratedJsonAdapter(ShareRoute): 21 + 10 + 1
   * characters.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ShareRoute").append(')') }
}
