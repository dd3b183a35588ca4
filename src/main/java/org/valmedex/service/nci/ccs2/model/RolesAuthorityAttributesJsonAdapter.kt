/*
 * Reads and writes RolesAuthorityAttributes as a JSON object with a single required
 * permissionSetting array. Each element is handled by the adapter Moshi provides for Roles.
 * Unknown keys are skipped, and a null or missing array fails.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RolesAuthorityAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RolesAuthorityAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("permissionSetting")

  private val listOfRolesAdapter: JsonAdapter<List<Roles>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Roles::class.java), emptySet(),
      "permissionSetting")

  override fun fromJson(reader: JsonReader): RolesAuthorityAttributes {
    var permissionSetting: List<Roles>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"permissionSetting": null} throws here, while an empty array [] is accepted and gives
        // an empty list.
        0 -> permissionSetting = listOfRolesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("permissionSetting", "permissionSetting", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs after endObject, so an object without the key, such as {}, fails with a
    // missing-property error.
    return RolesAuthorityAttributes(
        permissionSetting = permissionSetting ?: throw Util.missingProperty("permissionSetting",
            "permissionSetting", reader)
    )
  }

  /**
   * The list is always written under its key, and each element is written by the Roles adapter.
   */
  override fun toJson(writer: JsonWriter, value_: RolesAuthorityAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permissionSetting")
    listOfRolesAdapter.toJson(writer, value_.permissionSetting)
    writer.endObject()
  }

  /**
   * The capacity is the exact output length: 21 for "GeneratedJsonAdapter(", 24 for
   * "RolesAuthorityAttributes" and 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RolesAuthorityAttributes").append(')') }
}
