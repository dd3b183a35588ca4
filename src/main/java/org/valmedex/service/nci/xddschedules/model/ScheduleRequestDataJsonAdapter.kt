/*
 * Reads and writes ScheduleRequestData as a JSON object with the keys type, id and attributes,
 * using Moshi adapters for String, nullable String and ScheduleAttributesRequest. type and
 * attributes are required: a JSON null for either throws while reading, and a missing key throws
 * when the object is built. Only id is tracked in the mask, which decides between the plain
 * constructor and a cached reflective defaults constructor.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ScheduleRequestDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScheduleRequestData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val scheduleAttributesRequestAdapter: JsonAdapter<ScheduleAttributesRequest> =
      moshi.adapter(ScheduleAttributesRequest::class.java, emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<ScheduleRequestData>? = null

  override fun fromJson(reader: JsonReader): ScheduleRequestData {
    var type: String? = null
    var id: String? = null
    var attributes: ScheduleAttributesRequest? = null
    // Only bit 1 is ever cleared, when id is read; the bits for type and attributes stay set
    // because those values are required and never take a default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // This is the non-null String adapter, so a type key holding JSON null throws here rather
        // than leaving type unset.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          // This parameter is optional, reset the mask bit
          mask = mask and (1 shl 1).inv()
        }
        2 -> attributes =
            scheduleAttributesRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                "attributes", reader)
      }
    }
    reader.endObject()
    // 0xfffffffd is every bit but bit 1, meaning id was present, even as null. Example: an object
    // holding only type and attributes keeps mask at -1, so the else branch lets the constructor
    // supply the default for id.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScheduleRequestData(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id,
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructorRef = this.constructorRef
      if (localConstructorRef == null) {
        localConstructorRef = ScheduleRequestData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, ScheduleAttributesRequest::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructorRef
      }
      // A missing type or attributes still throws before the call; the mask with bit 1 set makes
      // the constructor use the default null for id.
      return localConstructorRef.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          id,
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ScheduleRequestData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    // attributes is written as a nested value through its own adapter, after type and id.
    writer.name("attributes")
    scheduleAttributesRequestAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ScheduleRequestData").append(')')
    }
}
