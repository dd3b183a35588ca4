/*
 * Converts ScheduledRouteResponseAttributes to and from a JSON object, covering its own four
 * fields and the id, type and vehicleVIN values it holds through BaseResponseData. fromJson reads
 * keys in any order and tracks which optional constructor fields appeared. It then builds the
 * object through either the plain constructor or the default-filling one, and copies the inherited
 * values onto it afterwards. toJson writes all seven keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduledRouteResponseAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScheduledRouteResponseAttributes>() {
  /**
   * Index order here drives the when branches in fromJson: 0 to 3 are constructor fields, 4 to 6
   * are inherited properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "hvacStartId",
      "sendNaviId", "routePlanId", "id", "type", "vehicleVIN")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "result")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "hvacStartId")

  /**
   * Caches the reflective constructor lookup; two threads may both look it up, which only repeats
   * work.
   */
  @Volatile
  private var constructorRef: Constructor<ScheduledRouteResponseAttributes>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ScheduledRouteResponseAttributes").append(')') }

  override fun fromJson(reader: JsonReader): ScheduledRouteResponseAttributes {
    var result: String? = null
    var hvacStartId: String? = null
    var sendNaviId: String? = null
    var routePlanId: String? = null
    var id: String? = null
    var idSet = false
    var type: String? = null
    var typeSet = false
    var vehicleVIN: String? = null
    var vehicleVINSet = false
    // All bits start set; bits 1, 2 and 3 are cleared when hvacStartId, sendNaviId or routePlanId
    // is read, and a bit still set tells the synthetic constructor to use that parameter's
    // default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for result fails here, while an absent result fails later when the object is
        // built.
        0 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
            reader)
        1 -> {
          hvacStartId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          sendNaviId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          routePlanId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // The Set flags let an explicit JSON null for id, type or vehicleVIN still overwrite the
          // inherited value.
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        5 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        6 -> {
          vehicleVIN = nullableStringAdapter.fromJson(reader)
          vehicleVINSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -15 means every parameter with a default value was present in the JSON
    return if (mask0 == -15) {
      ScheduledRouteResponseAttributes(
          result ?: throw Util.missingProperty("result", "result", reader),
          hvacStartId,
          sendNaviId,
          routePlanId)
    } else {
      // Otherwise go through the synthetic constructor that fills in the defaults
      val localConstructor: Constructor<ScheduledRouteResponseAttributes> = this.constructorRef
          ?: ScheduledRouteResponseAttributes::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          result ?: throw Util.missingProperty("result", "result", reader),
          hvacStartId, sendNaviId, routePlanId, mask0, null)
    }.apply {
      // Applied after construction because these properties are not constructor parameters; keys
      // absent from the JSON leave the values set during construction.
      if (idSet) this.actionId = id
      if (typeSet) this.actionType = type
      if (vehicleVINSet) this.vehicleVIN = vehicleVIN
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: ScheduledRouteResponseAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.name("hvacStartId")
    nullableStringAdapter.toJson(writer, value_.hvacStartId)
    writer.name("sendNaviId")
    nullableStringAdapter.toJson(writer, value_.sendNaviId)
    writer.name("routePlanId")
    nullableStringAdapter.toJson(writer, value_.routePlanId)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.actionId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.actionType)
    writer.name("vehicleVIN")
    nullableStringAdapter.toJson(writer, value_.vehicleVIN)
    writer.endObject()
  }
}
