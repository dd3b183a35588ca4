/*
 * Reads and writes a JSON object with a required "type" string and a required "attributes" object,
 * turning it into RolesAuthorityData and back. Both fields go through adapters fetched from the
 * Moshi instance once, at construction. Attribute parsing therefore follows whatever adapter that
 * Moshi instance supplies.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RolesAuthorityDataJsonAdapter(moshi: Moshi) : JsonAdapter<RolesAuthorityData>() {
  /**
   * The order of names here fixes the indexes that selectName returns below: 0 for "type" and 1
   * for "attributes".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val rolesAuthorityAttributesAdapter: JsonAdapter<RolesAuthorityAttributes> =
      moshi.adapter<RolesAuthorityAttributes>(RolesAuthorityAttributes::class.java, emptySet(),
      "attributes")

  override fun fromJson(reader: JsonReader): RolesAuthorityData {
    reader.beginObject()
    var type: String? = null
    var attributes: RolesAuthorityAttributes? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once, but a key that never appears is caught only
        // after the loop. If a key repeats, the last value wins.
        0 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        1 -> attributes = rolesAuthorityAttributesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked after endObject. For example, {"type":"x"} with no "attributes" fails
    // with a missing-property error that names "attributes".
    return RolesAuthorityData(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RolesAuthorityData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("attributes")
    rolesAuthorityAttributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RolesAuthorityData").append(')')
    }
}
