/*
 * Parses and writes the outer JSON envelope whose only known key is "data", delegating its content
 * to the RolesAuthorityData adapter obtained from Moshi. Other keys are skipped, and "data" must
 * be present and non-null.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RolesListJsonAdapter(moshi: Moshi) : JsonAdapter<RolesList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val rolesAuthorityDataAdapter: JsonAdapter<RolesAuthorityData> =
      moshi.adapter<RolesAuthorityData>(RolesAuthorityData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): RolesList {
    reader.beginObject()
    var data: RolesAuthorityData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = rolesAuthorityDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RolesList(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RolesList?) {
    // Null is refused rather than written. Callers that must write a null RolesList wrap this
    // adapter with nullSafe(), as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    rolesAuthorityDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RolesList").append(')')
    }
}
