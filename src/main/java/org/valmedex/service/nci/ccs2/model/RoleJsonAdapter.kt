/*
 * Converts Role to and from JSON with Moshi's streaming reader and writer. Keys are matched
 * through a prebuilt options table, and each key's index selects a branch in fromJson. fromJson
 * gathers fields into nullable locals and then requires the three strings, while the two lists may
 * be absent or null.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RoleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Role>() {
  /**
   * selectName returns these positions, 0 to 4, for the when branches below. The key "packages"
   * fills groupPackages.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roleId", "roleName",
      "roleDescription", "groupIds", "packages")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "roleId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groupIds")

  override fun fromJson(reader: JsonReader): Role {
    var roleId: String? = null
    var roleName: String? = null
    var roleDescription: String? = null
    var groupIds: List<String>? = null
    var packages: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required string fails at once, before the rest of the object
        // is read.
        0 -> roleId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roleId", "roleId", reader)
        1 -> roleName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roleName", "roleName", reader)
        2 -> roleDescription = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roleDescription", "roleDescription", reader)
        // Both {"groupIds": null} and an omitted key leave groupIds null.
        3 -> groupIds = nullableListOfStringAdapter.fromJson(reader)
        4 -> packages = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown structured fields do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are caught only here, after endObject. For example,
    // {"roleName":"a","roleDescription":"b"} fails on roleId.
    return Role(
        roleId = roleId ?: throw Util.missingProperty("roleId", "roleId", reader),
        roleName = roleName ?: throw Util.missingProperty("roleName", "roleName", reader),
        roleDescription = roleDescription ?: throw Util.missingProperty("roleDescription",
            "roleDescription", reader),
        groupIds = groupIds,
        groupPackages = packages
    )
  }

  override fun toJson(writer: JsonWriter, value_: Role?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("roleId")
    stringAdapter.toJson(writer, value_.roleId)
    writer.name("roleName")
    stringAdapter.toJson(writer, value_.roleName)
    writer.name("roleDescription")
    stringAdapter.toJson(writer, value_.roleDescription)
    writer.name("groupIds")
    nullableListOfStringAdapter.toJson(writer, value_.groupIds)
    writer.name("packages")
    nullableListOfStringAdapter.toJson(writer, value_.groupPackages)
    writer.endObject()
  }

  /**
   * The capacity is the exact output length: 21 for "GeneratedJsonAdapter(", 4 for "Role" and 1
   * for ")".
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Role").append(')') }
}
