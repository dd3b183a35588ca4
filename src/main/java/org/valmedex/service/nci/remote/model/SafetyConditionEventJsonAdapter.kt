/*
 * Converts SafetyConditionEvent to and from a JSON object whose single key, shouldFinishActivity,
 * must be present and non-null when reading. Other keys are skipped, and writing rejects a null
 * event.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SafetyConditionEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SafetyConditionEvent>() {
  /**
   * selectName returns the position of a matched key, so 0 means shouldFinishActivity and -1 means
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shouldFinishActivity")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "shouldFinishActivity")

  override fun fromJson(reader: JsonReader): SafetyConditionEvent {
    var shouldFinishActivity: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the flag is rejected at once rather than treated as absent.
        0 -> shouldFinishActivity = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldFinishActivity", "shouldFinishActivity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the flag is still null here, the key never appeared, and reading fails with a
    // missing-property error.
    return SafetyConditionEvent(
        shouldFinishActivity = shouldFinishActivity ?: throw
            Util.missingProperty("shouldFinishActivity", "shouldFinishActivity", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SafetyConditionEvent?) {
    // Callers that need null output must wrap this adapter with nullSafe, as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shouldFinishActivity")
    booleanAdapter.toJson(writer, value_.shouldFinishActivity)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SafetyConditionEvent").append(')')
    }
}
