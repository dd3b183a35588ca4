/*
 * Converts OwnershipStatusData to and from a JSON object with the required keys type, id and
 * attributes. fromJson collects each known key into a nullable local, skips unknown keys, and
 * builds the object only after the closing brace. toJson writes the three keys in that fixed
 * order. Both member adapters are obtained once from the Moshi instance given to the constructor
 * and reused on every call.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OwnershipStatusDataJsonAdapter(moshi: Moshi) : JsonAdapter<OwnershipStatusData>() {
  /**
   * The index order here fixes the when branches below: type is 0, id is 1 and attributes is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

  /**
   * One adapter is shared by type and id, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val ownershipStatusAttributesAdapter: JsonAdapter<OwnershipStatusAttributes> =
      moshi.adapter(OwnershipStatusAttributes::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): OwnershipStatusData {
    var type: String? = null
    var id: String? = null
    var attributes: OwnershipStatusAttributes? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value. A JSON null for any known key throws at once
    // instead of being stored.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> attributes = ownershipStatusAttributesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after the whole object has been read. If several are
    // absent, the first in type, id, attributes order is reported.
    return OwnershipStatusData(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OwnershipStatusData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("attributes")
    ownershipStatusAttributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  /**
   * The capacity of 41 is exact: 21 characters of prefix, 19 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("OwnershipStatusData").append(')')
    }
}
