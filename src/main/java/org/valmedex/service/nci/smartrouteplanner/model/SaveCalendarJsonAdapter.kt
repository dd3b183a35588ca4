/*
 * Reads and writes SaveCalendar as a flat JSON object with the short keys dta, dtd, origin,
 * destination, destination_lat, destination_lon, wp and hvac. Three delegate adapters from the
 * supplied Moshi instance handle strings, boxed doubles and lists of boxed doubles. fromJson
 * gathers each field into a local variable, leaving absent keys null, and builds the object after
 * endObject. toJson names every key in a fixed order and passes each value, null included, to its
 * delegate.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SaveCalendarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveCalendar>() {
  /**
   * The key order here sets the indexes that selectName returns in fromJson. Reordering the keys
   * requires renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dta", "dtd", "origin",
      "destination", "destination_lat", "destination_lon", "wp", "hvac")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "arrivalTime")

  /**
   * javaObjectType selects the boxed java.lang.Double so that a JSON null can be returned. The
   * final argument names the property for use in error messages.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "destinationLat")

  /**
   * Types.newParameterizedType builds List<Double> at runtime, so that Moshi picks an adapter
   * whose elements are boxed doubles.
   */
  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "wayPoints")

  public override fun fromJson(reader: JsonReader): SaveCalendar {
    var arrivalTime: String? = null
    var departureTime: String? = null
    var originName: String? = null
    var destinationName: String? = null
    var destinationLat: Double? = null
    var destinationLong: Double? = null
    var wayPoints: List<Double>? = null
    var hvac: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value, and a missing key leaves its field null. For
      // example, {"dta":"x"} yields a SaveCalendar with only arrivalTime set.
      when (reader.selectName(options)) {
        0 -> arrivalTime = nullableStringAdapter.fromJson(reader)
        1 -> departureTime = nullableStringAdapter.fromJson(reader)
        2 -> originName = nullableStringAdapter.fromJson(reader)
        3 -> destinationName = nullableStringAdapter.fromJson(reader)
        4 -> destinationLat = nullableDoubleAdapter.fromJson(reader)
        5 -> destinationLong = nullableDoubleAdapter.fromJson(reader)
        6 -> wayPoints = nullableListOfDoubleAdapter.fromJson(reader)
        7 -> hvac = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays and objects, so unknown
          // keys do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return org.valmedex.service.nci.smartrouteplanner.model.SaveCalendar(
        arrivalTime = arrivalTime,
        departureTime = departureTime,
        originName = originName,
        destinationName = destinationName,
        destinationLat = destinationLat,
        destinationLong = destinationLong,
        wayPoints = wayPoints,
        hvac = hvac
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SaveCalendar?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written just before its value. Whether null values appear in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("dta")
    nullableStringAdapter.toJson(writer, value_.arrivalTime)
    writer.name("dtd")
    nullableStringAdapter.toJson(writer, value_.departureTime)
    writer.name("origin")
    nullableStringAdapter.toJson(writer, value_.originName)
    writer.name("destination")
    nullableStringAdapter.toJson(writer, value_.destinationName)
    writer.name("destination_lat")
    nullableDoubleAdapter.toJson(writer, value_.destinationLat)
    writer.name("destination_lon")
    nullableDoubleAdapter.toJson(writer, value_.destinationLong)
    writer.name("wp")
    nullableListOfDoubleAdapter.toJson(writer, value_.wayPoints)
    writer.name("hvac")
    nullableStringAdapter.toJson(writer, value_.hvac)
    writer.endObject()
  }

  /**
   * The capacity of 34 equals the result's length: 21 characters plus 12 for "SaveCalendar" plus 1
   * for ')'.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SaveCalendar").append(')')
  }

}
