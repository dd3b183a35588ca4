/*
 * Reads and writes LinkUserVehicleData as a JSON object with Moshi, handing the nested attributes
 * object to the adapter Moshi supplies for LinkUserVehicleAttributes. fromJson matches keys
 * against options, stores values in locals and validates the required ones after endObject. toJson
 * writes type, id and attributes in that order.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LinkUserVehicleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LinkUserVehicleData>() {
  /**
   * Indices 0, 1 and 2 correspond to type, id and attributes in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val linkUserVehicleAttributesAdapter: JsonAdapter<LinkUserVehicleAttributes> =
      moshi.adapter(LinkUserVehicleAttributes::class.java, emptySet(), "attributes")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LinkUserVehicleData").append(')') }

  override fun fromJson(reader: JsonReader): LinkUserVehicleData {
    var type: String? = null
    var id: String? = null
    var attributes: LinkUserVehicleAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> id = this.nullableStringAdapter.fromJson(reader)
        // A null attributes value throws unexpectedNull, while errors inside the nested object
        // come from the attributes adapter.
        2 -> attributes = this.linkUserVehicleAttributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unrecognized keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"type":"t","attributes":{...}} yields id = null, while leaving out type or
    // attributes throws missingProperty.
    return LinkUserVehicleData(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id,
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LinkUserVehicleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    // A null id is handed to the string adapter, so whether the key appears depends on the
    // writer's serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    this.linkUserVehicleAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
