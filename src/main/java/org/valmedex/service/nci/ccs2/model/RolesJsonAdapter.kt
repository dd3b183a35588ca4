/*
 * Converts between JSON role objects and Roles, which have three required strings and two optional
 * string lists. One shared string adapter serves all three required fields, and one list adapter
 * serves both lists; both are taken from Moshi at construction. The JSON key "packages" maps to
 * the groupPackages property in both directions, so renaming either side must keep this pairing.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RolesJsonAdapter(moshi: Moshi) : JsonAdapter<Roles>() {
  /**
   * Indexes 0 to 4 follow this order and drive the branches in fromJson. Inserting a name shifts
   * every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roleId", "roleName",
      "roleDescription", "groupIds", "packages")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "roleId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "groupIds")

  override fun fromJson(reader: JsonReader): Roles {
    reader.beginObject()
    var roleId: String? = null
    var roleName: String? = null
    var roleDescription: String? = null
    var groupIds: List<String>? = null
    var groupPackages: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> roleId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roleId", "roleId", reader)
        1 -> roleName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roleName", "roleName", reader)
        2 -> roleDescription = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("roleDescription", "roleDescription", reader)
        // Unlike the string fields, a null or absent list is accepted and stays null. So
        // {"groupIds":null} and a missing "groupIds" give the same result.
        3 -> groupIds = nullableListOfStringAdapter.fromJson(reader)
        4 -> groupPackages = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, nested objects included, are consumed so that the
          // loop stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Roles(
        roleId = roleId ?: throw Util.missingProperty("roleId", "roleId",
            reader),
        roleName = roleName ?: throw Util.missingProperty("roleName", "roleName",
            reader),
        roleDescription = roleDescription ?: throw Util.missingProperty("roleDescription",
            "roleDescription", reader),
        groupIds = groupIds,
        groupPackages = groupPackages
    )
  }

  override fun toJson(writer: JsonWriter, value: Roles?) {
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
    // The lists are written even when null. Whether the name and a null then appear in the output
    // depends on the writer's null-serialising setting.
    writer.name("groupIds")
    nullableListOfStringAdapter.toJson(writer, value.groupIds)
    writer.name("packages")
    nullableListOfStringAdapter.toJson(writer, value.groupPackages)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Roles").append(')')
    }
}
