/*
 * Converts DirectionsLegAttributes to and from a JSON object with snake_case keys. Each field is
 * handled by a child adapter that the constructor fetches from the given Moshi instance once and
 * then reuses. fromJson reads keys in any order into nullable locals and builds the object only
 * after the whole object is read. A required field sent as JSON null fails at once, while a
 * required field that is absent fails only at construction. toJson writes the twelve keys in one
 * fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DirectionsLegAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DirectionsLegAttributes>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson depend on
   * those positions, numbered 0 to 11. Reordering or inserting a name without renumbering the
   * branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("end_address", "end_location",
      "start_address", "start_location", "steps", "traffic_speed_entry", "via_waypoint",
      "arrival_time", "departure_time", "distance", "duration", "duration_in_traffic")

  /**
   * One String adapter serves both end_address and start_address.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "endAddress")

  /**
   * One Coordinates adapter serves both end_location and start_location.
   */
  private val coordinatesAdapter: JsonAdapter<Coordinates> = moshi.adapter(Coordinates::class.java,
      emptySet(), "endLocation")

  private val listOfDirectionsStepAdapter: JsonAdapter<List<DirectionsStep>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DirectionsStep::class.java), emptySet(), "steps")

  private val listOfDirectionsSpeedEntryAdapter: JsonAdapter<List<DirectionsSpeedEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DirectionsSpeedEntry::class.java), emptySet(), "trafficSpeedEntry")

  /**
   * The nullable adapters have results stored as they are, so via_waypoint, arrival_time,
   * departure_time and duration_in_traffic may be JSON null or absent. The results of the other
   * adapters are checked against null.
   */
  private val nullableListOfDirectionsViaWaypointAdapter:
      JsonAdapter<List<DirectionsViaWaypoint>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      DirectionsViaWaypoint::class.java), emptySet(), "viaWaypoint")

  /**
   * Shared by arrival_time and departure_time.
   */
  private val nullableTimeZoneTextValueObjectAdapter: JsonAdapter<TimeZoneTextValueObject?> =
      moshi.adapter(TimeZoneTextValueObject::class.java, emptySet(), "arrivalTime")

  private val routeDistanceAdapter: JsonAdapter<RouteDistance> = moshi.adapter(RouteDistance::class.java,
      emptySet(), "distance")

  private val routeDurationAdapter: JsonAdapter<RouteDuration> = moshi.adapter(RouteDuration::class.java,
      emptySet(), "duration")

  private val nullableDurationAdapter: JsonAdapter<Duration?> = moshi.adapter(Duration::class.java, emptySet(),
      "durationInTraffic")

  override fun toString(): String = "GeneratedJsonAdapter(" + "DirectionsLegAttributes" + ')'

  /**
   * Each local stays null until its key is seen. If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): DirectionsLegAttributes {
    var endAddress: String? = null
    var endLocation: Coordinates? = null
    var startAddress: String? = null
    var startLocation: Coordinates? = null
    var steps: List<DirectionsStep>? = null
    var trafficSpeedEntry: List<DirectionsSpeedEntry>? = null
    var viaWaypoint: List<DirectionsViaWaypoint>? = null
    var arrivalTime: TimeZoneTextValueObject? = null
    var departureTime: TimeZoneTextValueObject? = null
    var distance: RouteDistance? = null
    var duration: RouteDuration? = null
    var durationInTraffic: Duration? = null
    // Fails unless the next token begins a JSON object.
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "distance" sits at index 9, so its value goes through
      // routeDistanceAdapter into distance.
      when (reader.selectName(options)) {
        // A JSON null here throws right away, naming both the Kotlin property and the JSON key.
        0 -> endAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endAddress",
            "end_address", reader)
        1 -> endLocation = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endLocation",
            "end_location", reader)
        2 -> startAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startAddress",
            "start_address", reader)
        3 -> startLocation = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startLocation",
            "start_location", reader)
        4 -> steps = listOfDirectionsStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps",
            "steps", reader)
        5 -> trafficSpeedEntry = listOfDirectionsSpeedEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trafficSpeedEntry",
            "traffic_speed_entry", reader)
        // No null check is made, so a JSON null or a missing key both leave viaWaypoint null.
        6 -> viaWaypoint = nullableListOfDirectionsViaWaypointAdapter.fromJson(reader)
        7 -> arrivalTime = nullableTimeZoneTextValueObjectAdapter.fromJson(reader)
        8 -> departureTime = nullableTimeZoneTextValueObjectAdapter.fromJson(reader)
        9 -> distance = routeDistanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)
        10 -> duration = routeDurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        11 -> durationInTraffic = nullableDurationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including any nested objects or arrays, are
          // consumed so the reader stays positioned at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. Construction happens only after the object is fully read.
    reader.endObject()
    // Arguments are evaluated in order, so only the first missing required field is reported. If
    // both steps and distance are absent, the error names steps.
    return DirectionsLegAttributes(
        endAddress = endAddress ?: throw Util.missingProperty("endAddress", "end_address", reader),
        endLocation = endLocation ?: throw Util.missingProperty("endLocation", "end_location",
            reader),
        startAddress = startAddress ?: throw Util.missingProperty("startAddress", "start_address",
            reader),
        startLocation = startLocation ?: throw Util.missingProperty("startLocation", "start_location",
            reader),
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
        trafficSpeedEntry = trafficSpeedEntry ?: throw Util.missingProperty("trafficSpeedEntry",
            "traffic_speed_entry", reader),
        viaWaypoint = viaWaypoint,
        arrivalTime = arrivalTime,
        departureTime = departureTime,
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        durationInTraffic = durationInTraffic
    )
  }

  /**
   * A null value is rejected here. Callers needing null output must use the nullSafe wrapper, as
   * the message says.
   */
  override fun toJson(writer: JsonWriter, value_: DirectionsLegAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("end_address")
    stringAdapter.toJson(writer, value_.endAddress)
    writer.name("end_location")
    coordinatesAdapter.toJson(writer, value_.endLocation)
    writer.name("start_address")
    stringAdapter.toJson(writer, value_.startAddress)
    writer.name("start_location")
    coordinatesAdapter.toJson(writer, value_.startLocation)
    writer.name("steps")
    listOfDirectionsStepAdapter.toJson(writer, value_.steps)
    writer.name("traffic_speed_entry")
    listOfDirectionsSpeedEntryAdapter.toJson(writer, value_.trafficSpeedEntry)
    writer.name("via_waypoint")
    // The optional values are passed to their adapters even when they are null.
    nullableListOfDirectionsViaWaypointAdapter.toJson(writer, value_.viaWaypoint)
    writer.name("arrival_time")
    nullableTimeZoneTextValueObjectAdapter.toJson(writer, value_.arrivalTime)
    writer.name("departure_time")
    nullableTimeZoneTextValueObjectAdapter.toJson(writer, value_.departureTime)
    writer.name("distance")
    routeDistanceAdapter.toJson(writer, value_.distance)
    writer.name("duration")
    routeDurationAdapter.toJson(writer, value_.duration)
    writer.name("duration_in_traffic")
    nullableDurationAdapter.toJson(writer, value_.durationInTraffic)
    writer.endObject()
  }
}
