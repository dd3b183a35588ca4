/*
 * Turns a JSON object into a RoutePlanBffPost and back, using one nullable string adapter for all
 * seven keys. fromJson walks the object once and matches each key by its position in options. It
 * then builds the object from the four constructor values and assigns actionId, actionType and
 * vehicleVIN afterwards, but only for keys that appeared. toJson writes the same seven keys in a
 * fixed order, taking "id" and "type" from actionId and actionType. A null value passed to toJson
 * is rejected, so callers that need null support must wrap the adapter.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [RoutePlanBffPost].
 */
@Suppress("DEPRECATION")
public class RoutePlanBffPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlanBffPost>() {
      /**
       * The position of each name here is the index selectName returns, so the when branches in
       * fromJson depend on this order. Inserting or reordering a name means renumbering those
       * branches.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("result",
      "hvacStartId", "sendNaviId", "routePlanId", "id", "type", "vehicleVIN")

      /**
       * Shared by all seven properties. A JSON null and an absent key both leave the local value
       * null at this stage.
       */
      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "result")

      public override fun toString(): String {
        // 38 is the exact length of the result: 21 characters of prefix, 16 of the type name and
        // one closing parenthesis.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("RoutePlanBffPost").append(')')
        return sb.toString()
      }

      public override fun fromJson(reader: JsonReader): RoutePlanBffPost {
        var _reader: JsonReader = reader

        var result: String? = null
        var hvacStartId: String? = null
        var sendNaviId: String? = null
        var routePlanId: String? = null
        var id: String? = null
        // These flags tell "key absent" apart from "key present with null", which the nullable
        // variables alone cannot show.
        var idSet: Boolean = false
        var type: String? = null
        var typeSet: Boolean = false
        var vehicleVIN: String? = null
        var vehicleVINSet: Boolean = false
        _reader.beginObject()
        while (_reader.hasNext()) {
          when (_reader.selectName(options)) {
            // If a key repeats, each occurrence overwrites the earlier value, so the last one
            // wins.
            0 -> result = nullableStringAdapter.fromJson(_reader)
            1 -> hvacStartId = nullableStringAdapter.fromJson(_reader)
            2 -> sendNaviId = nullableStringAdapter.fromJson(_reader)
            3 -> routePlanId = nullableStringAdapter.fromJson(_reader)
            4 -> {
              id = nullableStringAdapter.fromJson(_reader)
              idSet = true
            }
            5 -> {
              type = nullableStringAdapter.fromJson(_reader)
              typeSet = true
            }
            6 -> {
              vehicleVIN = nullableStringAdapter.fromJson(_reader)
              vehicleVINSet = true
            }
            // Unknown key: skip the name and its value.
            else -> {
              _reader.skipName()
              _reader.skipValue()
            }
          }
        }
        _reader.endObject()
        // Only the four values the constructor takes are passed here. The other three are set as
        // properties below, so an absent key leaves whatever value the constructor gave that
        // property.
        val item = RoutePlanBffPost(
          result = result,
          hvacStartId = hvacStartId,
          sendNaviId = sendNaviId,
          routePlanId = routePlanId
        )
        // Only assign when the key was actually present in the JSON payload.
        if (idSet) item.actionId = id
        if (typeSet) item.actionType = type
        if (vehicleVINSet) item.vehicleVIN = vehicleVIN
        return item
      }

      public override fun toJson(writer: JsonWriter, value_: RoutePlanBffPost?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableStringAdapter.toJson(writer, value_.result)
        writer.name("hvacStartId")
        nullableStringAdapter.toJson(writer, value_.hvacStartId)
        writer.name("sendNaviId")
        nullableStringAdapter.toJson(writer, value_.sendNaviId)
        writer.name("routePlanId")
        nullableStringAdapter.toJson(writer, value_.routePlanId)
        writer.name("id")
        // The JSON key "id" is filled from actionId, mirroring fromJson, so key names and property
        // names differ in both directions.
        nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
      }
}
