/*
 * Reads and writes MaintenanceModeLanguage as a JSON object with "title" and "desc" keys. fromJson
 * collects each matched value into a local, skips any other property and builds the model after
 * the object ends, so missing keys give null fields. toJson always emits both keys, title first.
 * One nullable string adapter from the Moshi instance serves both fields.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MaintenanceModeLanguageJsonAdapter(moshi: Moshi) :
    JsonAdapter<MaintenanceModeLanguage>() {
  /**
   * Indexes 0 and 1 here are the values selectName returns and must line up with the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("title", "desc")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "messageTitle")

  override fun fromJson(reader: JsonReader): MaintenanceModeLanguage {
    var messageTitle: String? = null
    var messageDescription: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageTitle = nullableStringAdapter.fromJson(reader)
        // If "desc" repeats, the last value wins; a JSON null or a missing key leaves the field
        // null.
        1 -> messageDescription = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so it is skipped before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaintenanceModeLanguage(
        messageTitle = messageTitle,
        messageDescription = messageDescription)
  }

  override fun toJson(writer: JsonWriter, value_: MaintenanceModeLanguage?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    // Null fields still go through the adapter; whether they are written as JSON null depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.messageTitle)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.messageDescription)
    writer.endObject()
  }

  /**
   * Describes this adapter.
   */
  override fun toString(): String {
    return java.lang.StringBuilder(45).append("GeneratedJsonAdapter(").append("MaintenanceModeLanguage")
        .append(')').toString()
  }
}
