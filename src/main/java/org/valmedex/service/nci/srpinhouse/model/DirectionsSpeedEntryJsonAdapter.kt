/*
 * Reads and writes DirectionsSpeedEntry as a JSON object with the keys offset_meters and
 * speed_category. Both keys are required: a JSON null throws while reading, and an absent key
 * throws when the object is built. Unknown keys are skipped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectionsSpeedEntryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DirectionsSpeedEntry>() {
  /**
   * Index 0 maps to offsetMeters and index 1 to speedCategory, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset_meters",
      "speed_category")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "offsetMeters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "speedCategory")

  override fun toString(): String = "GeneratedJsonAdapter(" + "DirectionsSpeedEntry" + ')'

  override fun fromJson(reader: JsonReader): DirectionsSpeedEntry {
    var offsetMeters: Int? = null
    var speedCategory: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"offset_meters":120,"speed_category":"s"} sets offsetMeters to 120 here.
        // {"offset_meters":null} throws instead.
        0 -> offsetMeters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offsetMeters",
            "offset_meters", reader)
        1 -> speedCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speedCategory",
            "speed_category", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are missing, only offsetMeters is reported, because it is checked first.
    return DirectionsSpeedEntry(
        offsetMeters = offsetMeters ?: throw Util.missingProperty("offsetMeters", "offset_meters",
            reader),
        speedCategory = speedCategory ?: throw Util.missingProperty("speedCategory",
            "speed_category", reader)
    )
  }

  /**
   * Throws on a null entry, so nullable entries must be written through nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: DirectionsSpeedEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, offset_meters first.
    writer.beginObject()
    writer.name("offset_meters")
    intAdapter.toJson(writer, value_.offsetMeters)
    writer.name("speed_category")
    stringAdapter.toJson(writer, value_.speedCategory)
    writer.endObject()
  }
}
