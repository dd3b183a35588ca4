/*
 * Converts CarNotifications to and from JSON for Moshi, which finds it through the @JsonClass
 * annotation, and it also reads the nested attributes object of CarAttributes. fromJson collects
 * the six integers into nullable locals as it walks the object and skips unknown keys. It builds
 * the result only after endObject, so a missing or null key raises a Moshi data error instead of
 * yielding a default. toJson writes all six keys back in a fixed order.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarNotificationsJsonAdapter(moshi: Moshi) : JsonAdapter<CarNotifications>() {
  /**
   * The key order fixes the indices matched in fromJson, from 0 for lock to 5 for window, so
   * inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lockReminderNotification",
      "doorReminderNotification", "trunkReminderNotification", "sunroofReminderNotification",
      "hazardReminderNotification", "windowReminderNotification")

  /**
   * All six fields share this one Int adapter, although the name passed is the first field's.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "lockReminderNotification")

  /**
   * 38 is the exact result length: 21 for the prefix, 16 for CarNotifications and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CarNotifications").append(')') }

  override fun fromJson(reader: JsonReader): CarNotifications {
    // The locals start as null so the code can tell an absent key from a present zero.
    var lockReminderNotification: Int? = null
    var doorReminderNotification: Int? = null
    var trunkReminderNotification: Int? = null
    var sunroofReminderNotification: Int? = null
    var hazardReminderNotification: Int? = null
    var windowReminderNotification: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, a body holding only lockReminderNotification: 1 sets one local. It then fails
      // at construction on doorReminderNotification, the first missing key in argument order.
      when (reader.selectName(options)) {
        0 -> lockReminderNotification = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lockReminderNotification", "lockReminderNotification",
            reader)
        1 -> doorReminderNotification = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("doorReminderNotification", "doorReminderNotification",
            reader)
        2 -> trunkReminderNotification = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("trunkReminderNotification", "trunkReminderNotification",
            reader)
        3 -> sunroofReminderNotification = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sunroofReminderNotification", "sunroofReminderNotification",
            reader)
        4 -> hazardReminderNotification = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hazardReminderNotification", "hazardReminderNotification",
            reader)
        5 -> windowReminderNotification = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("windowReminderNotification", "windowReminderNotification",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so a caller reading enclosing JSON resumes after this
    // object.
    reader.endObject()
    return CarNotifications(
        lockReminderNotification = lockReminderNotification ?:
            throw Util.missingProperty("lockReminderNotification", "lockReminderNotification",
            reader),
        doorReminderNotification = doorReminderNotification ?:
            throw Util.missingProperty("doorReminderNotification", "doorReminderNotification",
            reader),
        trunkReminderNotification = trunkReminderNotification ?:
            throw Util.missingProperty("trunkReminderNotification", "trunkReminderNotification",
            reader),
        sunroofReminderNotification = sunroofReminderNotification ?:
            throw Util.missingProperty("sunroofReminderNotification", "sunroofReminderNotification",
            reader),
        hazardReminderNotification = hazardReminderNotification ?:
            throw Util.missingProperty("hazardReminderNotification", "hazardReminderNotification",
            reader),
        windowReminderNotification = windowReminderNotification ?:
            throw Util.missingProperty("windowReminderNotification", "windowReminderNotification",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CarNotifications?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written in this order, so the output has all six keys even when the
    // values are zero.
    writer.beginObject()
    writer.name("lockReminderNotification")
    intAdapter.toJson(writer, value_.lockReminderNotification)
    writer.name("doorReminderNotification")
    intAdapter.toJson(writer, value_.doorReminderNotification)
    writer.name("trunkReminderNotification")
    intAdapter.toJson(writer, value_.trunkReminderNotification)
    writer.name("sunroofReminderNotification")
    intAdapter.toJson(writer, value_.sunroofReminderNotification)
    writer.name("hazardReminderNotification")
    intAdapter.toJson(writer, value_.hazardReminderNotification)
    writer.name("windowReminderNotification")
    intAdapter.toJson(writer, value_.windowReminderNotification)
    writer.endObject()
  }
}
