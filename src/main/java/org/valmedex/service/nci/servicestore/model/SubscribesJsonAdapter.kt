/*
 * Reads and writes Subscribes as a JSON object with subscriptionData and vehicle keys, and hands
 * each value to a child adapter taken from Moshi at construction. Reading leaves both fields null
 * unless their keys appear, skips any other key and builds the result with the plain constructor.
 * Writing always emits both names in that order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SubscribesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Subscribes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionData", "vehicle")

  private val nullableSubscriptionDataAdapter: JsonAdapter<SubscriptionData?> =
      moshi.adapter(SubscriptionData::class.java, emptySet(), "subscriptionData")

  private val nullableVehicleAdapter: JsonAdapter<Vehicle?> =
      moshi.adapter(Vehicle::class.java, emptySet(), "vehicle")

  override fun fromJson(reader: JsonReader): Subscribes {
    reader.beginObject()
    var subscriptionData: SubscriptionData? = null
    var vehicle: Vehicle? = null
    while (reader.hasNext()) {
      // Index 0 or 1 follows the order of names in options, and any other key returns -1.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The nested object, braces included, is consumed entirely by the child adapter.
          subscriptionData = this.nullableSubscriptionDataAdapter.fromJson(reader)
        }
        1 -> {
          vehicle = this.nullableVehicleAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // A repeated key keeps the last value read, and no presence mask is needed because neither
    // parameter has a default.
    return Subscribes(
      subscriptionData = subscriptionData,
      vehicle = vehicle
    )
  }

  override fun toJson(writer: JsonWriter, value_: Subscribes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionData")
    this.nullableSubscriptionDataAdapter.toJson(writer, value_.subscriptionData)
    writer.name("vehicle")
    this.nullableVehicleAdapter.toJson(writer, value_.vehicle)
    writer.endObject()
  }

  /**
   * Capacity 32 matches the 32 characters of "GeneratedJsonAdapter(Subscribes)".
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(")
    append("Subscribes")
    append(')')
  }
}
