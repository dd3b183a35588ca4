/*
 * Reads and writes RoutePlanDetailData as a JSON object with "id", "type" and "attributes" keys.
 * The attributes object is handed to Moshi's adapter for RoutePlanDetailAttributes, so nested
 * parsing and its own required-field checks happen there. All three keys here are required: a JSON
 * null value throws while reading, an absent key throws once the object closes, and unknown keys
 * are skipped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RoutePlanDetailDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RoutePlanDetailData>() {
  /**
   * selectName returns 0, 1 or 2 in this order, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

  /**
   * One String adapter serves both id and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val routePlanDetailAttributesAdapter: JsonAdapter<RoutePlanDetailAttributes> =
      moshi.adapter(RoutePlanDetailAttributes::class.java, emptySet(), "attributes")

  public override fun fromJson(reader: JsonReader): RoutePlanDetailData {
    var id: String? = null
    var type: String? = null
    var attributes: RoutePlanDetailAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> attributes = routePlanDetailAttributesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both id and type are missing, only id is reported, because the arguments are checked in
    // order.
    return RoutePlanDetailData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RoutePlanDetailData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    routePlanDetailAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the resulting text, 21 + 19 + 1 characters.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RoutePlanDetailData").append(')')
    }
}
