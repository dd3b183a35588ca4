/*
 * Converts RoutePlanData to and from a JSON object with members id, type and attributes, sending
 * both strings through one shared string adapter and the attributes object through the adapter
 * Moshi supplies for RoutePlanAttributes. fromJson collects the three values and constructs the
 * object only after the closing brace; toJson writes the same three names in the same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RoutePlanDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlanData>() {
  /**
   * Index order here must match the when branches below: 0 is id, 1 is type, 2 is attributes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val routePlanAttributesAdapter: JsonAdapter<RoutePlanAttributes> =
      moshi.adapter(RoutePlanAttributes::class.java, emptySet(), "attributes")

  /**
   * All three members are required: a JSON null throws unexpectedNull immediately, an absent
   * member throws missingProperty after endObject, and unknown members are skipped with their
   * values.
   */
  public override fun fromJson(reader: JsonReader): RoutePlanData {
    reader.beginObject()
    var id: String? = null
    var type: String? = null
    var attributes: RoutePlanAttributes? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            type = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("type", "type", reader)
        }
        2 -> {
            attributes = routePlanAttributesAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RoutePlanData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RoutePlanData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    routePlanAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact text length: 21 for the prefix, 13 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RoutePlanData").append(')')
  }
}
