/*
 * Reads and writes PermissionSetting as a JSON object with the keys roleId, roleName and
 * roleDescription. A single string adapter serves all three fields. fromJson accepts the keys in
 * any order and checks for missing ones after the object closes. toJson always emits the keys in
 * that fixed order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermissionSettingJsonAdapter(moshi: Moshi) : JsonAdapter<PermissionSetting>() {
  /**
   * Positions 0, 1 and 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roleId", "roleName",
      "roleDescription")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "roleId")

  override fun fromJson(reader: JsonReader): PermissionSetting {
    var roleId: String? = null
    var roleName: String? = null
    var roleDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"roleName":"A","extra":1,"roleId":"r"} selects 1, then -1 and skips extra,
      // then 0. It still fails afterwards because roleDescription never appeared.
      when (reader.selectName(options)) {
        0 -> roleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roleId",
            "roleId", reader)
        1 -> roleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roleName",
            "roleName", reader)
        2 -> roleDescription = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roleDescription", "roleDescription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PermissionSetting(
        roleId = roleId ?: throw Util.missingProperty("roleId", "roleId", reader),
        roleName = roleName ?: throw Util.missingProperty("roleName", "roleName", reader),
        roleDescription = roleDescription ?: throw Util.missingProperty("roleDescription",
            "roleDescription", reader)
    )
  }

  /**
   * A null value is refused here. Callers that need null output must use the nullSafe wrapper
   * named in the message.
   */
  override fun toJson(writer: JsonWriter, value: PermissionSetting?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("roleId")
    stringAdapter.toJson(writer, value.roleId)
    writer.name("roleName")
    stringAdapter.toJson(writer, value.roleName)
    writer.name("roleDescription")
    stringAdapter.toJson(writer, value.roleDescription)
    writer.endObject()
  }

  /**
   * 39 equals 21 prefix characters, plus 17 for PermissionSetting, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PermissionSetting").append(')') }
}
