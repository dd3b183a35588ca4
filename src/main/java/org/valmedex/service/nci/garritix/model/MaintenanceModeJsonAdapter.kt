/*
 * Converts MaintenanceMode to and from a JSON object with seven keys. fromJson matches each name
 * against options, stores its value in a local, skips unknown names and builds the model once the
 * object closes. toJson writes all seven keys in the same order. A boolean adapter and a string
 * adapter, both taken once from the Moshi instance, handle the values.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MaintenanceModeJsonAdapter(moshi: Moshi) : JsonAdapter<MaintenanceMode>() {
  /**
   * The position of each name is the index selectName returns, so this order must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("enable", "startTime", "endTime", "title", "desc", "translation_Key",
        "deeplink")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "enable")
  /**
   * This single string adapter is shared by all six string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startTime")

  override fun fromJson(reader: JsonReader): MaintenanceMode {
    // Keys absent from the JSON leave these locals null, so the model gets null for them.
    var enable: Boolean? = null
    var startTime: String? = null
    var endTime: String? = null
    var title: String? = null
    var description: String? = null
    var translationKey: String? = null
    var deepLink: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> enable = nullableBooleanAdapter.fromJson(reader)
        1 -> startTime = nullableStringAdapter.fromJson(reader)
        2 -> endTime = nullableStringAdapter.fromJson(reader)
        3 -> title = nullableStringAdapter.fromJson(reader)
        4 -> description = nullableStringAdapter.fromJson(reader)
        5 -> translationKey = nullableStringAdapter.fromJson(reader)
        6 -> deepLink = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it cannot match, so the name is skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaintenanceMode(
        enable = enable,
        startTime = startTime,
        endTime = endTime,
        title = title,
        description = description,
        translationKey = translationKey,
        deepLink = deepLink)
  }

  override fun toJson(writer: JsonWriter, value_: MaintenanceMode?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    // Null fields are passed to the adapters as well; whether they appear as JSON null depends on
    // the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.enable)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value_.endTime)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("translation_Key")
    nullableStringAdapter.toJson(writer, value_.translationKey)
    writer.name("deeplink")
    nullableStringAdapter.toJson(writer, value_.deepLink)
    writer.endObject()
  }

  /**
   * Describes this adapter.
   */
  override fun toString(): String {
    return java.lang.StringBuilder(37).append("GeneratedJsonAdapter(").append("MaintenanceMode")
        .append(')').toString()
  }
}
