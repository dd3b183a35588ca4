/*
 * Converts between JSON objects and RouteSearchResponseAttributes using Moshi, reading five named
 * fields in any order and writing them back in a fixed order. fromJson collects each field into a
 * local nullable slot while walking the object's names, and builds the value only after endObject.
 * As a result, an explicit null fails early as an unexpected-null error, while an absent key fails
 * at the end as a missing-property error. The delegate adapters are looked up once from the Moshi
 * instance at construction and are reused by both directions.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RouteSearchResponseAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RouteSearchResponseAttributes>() {
  /**
   * Each name's position here is the index that selectName returns, so the when branches in
   * fromJson depend on this order; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("estimatedTimeOfDeparture",
      "estimatedTimeOfArrival", "totalDistance", "totalDuration", "legs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "estimatedTimeOfDeparture")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "totalDistance")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalDuration")

  /**
   * Built from a parameterized List<RouteLeg> type so that Moshi returns an adapter that knows the
   * element type.
   */
  private val listOfRouteLegAdapter: JsonAdapter<List<RouteLeg>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RouteLeg::class.java), emptySet(),
      "legs")

  override fun fromJson(reader: JsonReader): RouteSearchResponseAttributes {
    var estimatedTimeOfDeparture: String? = null
    var estimatedTimeOfArrival: String? = null
    var totalDistance: Double? = null
    var totalDuration: Int? = null
    var legs: List<RouteLeg>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one; for {"totalDuration":
      // 60, "totalDuration": 90} the result holds 90.
      when (reader.selectName(options)) {
        0 -> {
          estimatedTimeOfDeparture = stringAdapter.fromJson(reader)
          if (estimatedTimeOfDeparture == null) {
            throw Util.unexpectedNull("estimatedTimeOfDeparture", "estimatedTimeOfDeparture",
                reader)
          }
        }
        1 -> {
          estimatedTimeOfArrival = stringAdapter.fromJson(reader)
          if (estimatedTimeOfArrival == null) {
            throw Util.unexpectedNull("estimatedTimeOfArrival", "estimatedTimeOfArrival", reader)
          }
        }
        2 -> {
          totalDistance = doubleAdapter.fromJson(reader)
          if (totalDistance == null) {
            throw Util.unexpectedNull("totalDistance", "totalDistance", reader)
          }
        }
        3 -> {
          totalDuration = intAdapter.fromJson(reader)
          if (totalDuration == null) {
            throw Util.unexpectedNull("totalDuration", "totalDuration", reader)
          }
        }
        4 -> {
          legs = listOfRouteLegAdapter.fromJson(reader)
          if (legs == null) {
            throw Util.unexpectedNull("legs", "legs", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader lands on the next name, even when the
          // unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each ?: throw turns a field never seen in the object into an error that names it, so all
    // five fields are required.
    return RouteSearchResponseAttributes(
        estimatedTimeOfDeparture
            ?: throw Util.missingProperty("estimatedTimeOfDeparture", "estimatedTimeOfDeparture",
            reader),
        estimatedTimeOfArrival
            ?: throw Util.missingProperty("estimatedTimeOfArrival", "estimatedTimeOfArrival",
            reader),
        totalDistance ?: throw Util.missingProperty("totalDistance", "totalDistance", reader),
        totalDuration ?: throw Util.missingProperty("totalDuration", "totalDuration", reader),
        legs ?: throw Util.missingProperty("legs", "legs", reader)
    )
  }

  /**
   * Writing a null is refused here; callers that need null support must use the nullSafe wrapper
   * named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: RouteSearchResponseAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("estimatedTimeOfDeparture")
    stringAdapter.toJson(writer, value_.estimatedTimeOfDeparture)
    writer.name("estimatedTimeOfArrival")
    stringAdapter.toJson(writer, value_.estimatedTimeOfArrival)
    writer.name("totalDistance")
    doubleAdapter.toJson(writer, value_.totalDistance)
    writer.name("totalDuration")
    intAdapter.toJson(writer, value_.totalDuration)
    writer.name("legs")
    listOfRouteLegAdapter.toJson(writer, value_.legs)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(" + "RouteSearchResponseAttributes" + ")"
}
