/*
 * Converts Waypoint to and from JSON objects with a required "location" and an optional "spotId".
 * fromJson rejects a null or missing location and records in a bit mask whether spotId was seen.
 * It builds the object directly when spotId was present, or through a cached reflective default
 * constructor when it was not. toJson always writes both names.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaypointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Waypoint>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location", "spotId")

  private val coordinatesAdapter: JsonAdapter<Coordinates> = moshi.adapter(Coordinates::class.java,
      emptySet(), "location")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "spotId")

  @Volatile
  private var constructorRef: Constructor<Waypoint>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Waypoint").append(')')
    }

  override fun fromJson(reader: JsonReader): Waypoint? {
    var location: Coordinates? = null
    var spotId: String? = null
    // Only spotId has a default, so only its bit, bit 1 by parameter position, is ever cleared;
    // location needs no bit because it must be present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // location
          location = coordinatesAdapter.fromJson(reader)
          // An explicit JSON null for location fails here, while an absent key fails later with
          // missingProperty.
          if (location == null) {
              throw Util.unexpectedNull("location", "location", reader)
          }
        }
        1 -> {
          // spotId
          spotId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With "spotId" present the mask is 0xfffffffd; without it the mask stays -1 and the
    // reflective path applies the default null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly.
      return Waypoint(
          location = location ?: throw Util.missingProperty("location", "location", reader),
          spotId = spotId)
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        (Waypoint::class.java.getDeclaredConstructor(Coordinates::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also { constructorRef = it }
    // mask0 is always -1 here, so its set bit 1 makes the synthetic constructor use spotId's
    // default.
    return localConstructor.newInstance(
        location ?: throw Util.missingProperty("location", "location", reader),
        spotId,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Waypoint?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    coordinatesAdapter.toJson(writer, value.location)
    writer.name("spotId")
    nullableStringAdapter.toJson(writer, value.spotId)
    writer.endObject()
  }
}
