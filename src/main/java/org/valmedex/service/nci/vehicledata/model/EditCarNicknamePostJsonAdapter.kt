/*
 * Reads and writes EditCarNicknamePost as a JSON object with two nullable string fields. Names are
 * matched through a prebuilt Options table, and every value is handled by one shared nullable
 * String adapter. Unknown keys are skipped, a missing key leaves its field null, and the object is
 * built only after endObject.
 */
package org.valmedex.service.nci.vehicledata.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EditCarNicknamePostJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditCarNicknamePost>() {
  /**
   * The order here fixes the indexes that selectName returns: 0 for vehicleNickName and 1 for
   * vehicleUuid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehicleNickName",
      "vehicleUuid")

  /**
   * One adapter serves both fields. The last argument only names the property in Moshi's error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vehicleNickName")

  override fun fromJson(reader: JsonReader): EditCarNicknamePost {
    var vehicleNickName: String? = null
    var vehicleUuid: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vehicleNickName = nullableStringAdapter.fromJson(reader)
        1 -> vehicleUuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EditCarNicknamePost(
        vehicleNickName = vehicleNickName,
        vehicleUuid = vehicleUuid
    )
  }

  /**
   * Both keys are always named. Whether a null value actually appears in the output depends on the
   * writer's serializeNulls setting. A null object is rejected outright.
   */
  override fun toJson(writer: JsonWriter, value_: EditCarNicknamePost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehicleNickName")
    nullableStringAdapter.toJson(writer, value_.vehicleNickName)
    writer.name("vehicleUuid")
    nullableStringAdapter.toJson(writer, value_.vehicleUuid)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EditCarNicknamePost").append(')')
  }
}
