/*
 * Converts ServicesTrigger to and from a JSON object with the keys "countrySubscription" and
 * "vin", reading each value through one shared nullable string adapter. Keys that are missing or
 * unknown leave the matching field null or are skipped, so fromJson never fails for lack of a key.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServicesTriggerJsonAdapter(moshi: Moshi) : JsonAdapter<ServicesTrigger>() {
  /**
   * The position of each name in this list is the index that selectName returns, so it must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countrySubscription",
      "vin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countrySubscription")

  override fun fromJson(reader: JsonReader): ServicesTrigger {
    reader.beginObject()
    var countrySubscription: String? = null
    var vin: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each value goes through the nullable adapter, so a JSON null stores null. If a key
        // repeats, the last value wins.
        0 -> countrySubscription = nullableStringAdapter.fromJson(reader)
        1 -> vin = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unmatched name and its whole value, including any nested object or array, are
          // consumed so the next hasNext call starts at the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServicesTrigger(
        countrySubscription = countrySubscription,
        vin = vin
    )
  }

  override fun toJson(writer: JsonWriter, value: ServicesTrigger?) {
    // A null object is rejected rather than written as JSON null; a caller that needs null output
    // must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countrySubscription")
    nullableStringAdapter.toJson(writer, value.countrySubscription)
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value.vin)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServicesTrigger").append(')') }
}
