/*
 * Converts InvitationStatusData to and from a JSON object with the keys "type", "id" and
 * "attributes". fromJson reads keys in any order, fills local variables and builds the data class
 * at the end. toJson always writes the three keys in a fixed order, and each value goes through a
 * delegate adapter obtained once from the Moshi instance.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InvitationStatusDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<InvitationStatusData>() {
  /**
   * selectName returns the position in this list, so the when branches in fromJson depend on this
   * order: 0 is type, 1 is id, 2 is attributes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

  private val nullableStringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(String::class.java, emptySet(), "type")
  private val nullableInvitationStatusAttributesAdapter: JsonAdapter<InvitationStatusAttributes> =
    moshi.adapter<InvitationStatusAttributes>(
      InvitationStatusAttributes::class.java,
      emptySet(),
      "attributes"
    )

  override fun toString(): String {
    // The capacity 42 is the exact final length: 21 for "GeneratedJsonAdapter(", 20 for the class
    // name and 1 for ")".
    return StringBuilder(42).append("GeneratedJsonAdapter(").append("InvitationStatusData")
      .append(')').toString()
  }

  override fun fromJson(reader: JsonReader): InvitationStatusData {
    var type: String? = null
    var id: String? = null
    var attributes: InvitationStatusAttributes? = null

    reader.beginObject()
    // A key that is missing leaves its field null. A key that appears twice keeps the last value
    // read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> attributes = nullableInvitationStatusAttributesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader on the next name. An unknown key with a
          // nested object or array is dropped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvitationStatusData(
      type = type,
      id = id,
      attributes = attributes
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvitationStatusData?) {
    if (value_ == null) {
      // Only a null top-level value is rejected here. Null fields inside a non-null value are
      // passed to the delegate adapters.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    nullableInvitationStatusAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
