/*
 * Converts RouteSearchData to and from JSON by handing each field to a Moshi adapter for its type.
 * fromJson accepts fields in any order and rejects null or absent required fields. A bitmask
 * records whether the defaulted id was seen, which picks the constructor. toJson writes all five
 * fields in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteSearchDataJsonAdapter(moshi: Moshi) : JsonAdapter<RouteSearchData>() {
  /**
   * These indexes must match the when branches in fromJson: 0 type, 1 modelCode, 2 attributes, 3
   * id, 4 destination. selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "modelCode", "attributes",
      "id", "destination")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val routeSearchAttributesAdapter: JsonAdapter<RouteSearchAttributes> =
      moshi.adapter<RouteSearchAttributes>(RouteSearchAttributes::class.java, emptySet(),
      "attributes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter<Location>(Location::class.java,
      emptySet(), "destination")

  /**
   * Caches the defaults constructor after its first reflective lookup. Volatile makes the cached
   * value visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RouteSearchData>? = null

  override fun fromJson(reader: JsonReader): RouteSearchData {
    var result: RouteSearchData? = null
    reader.beginObject()
    var type: String? = null
    var modelCode: String? = null
    var attributes: RouteSearchAttributes? = null
    var id: String? = null
    var destination: Location? = null
    // Each set bit tells the defaults constructor to use that parameter's default. Bit 3 (value 8)
    // belongs to id, the fourth parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> modelCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelCode",
            "modelCode", reader)
        2 -> attributes = routeSearchAttributesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        3 -> {
          id = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null. So an explicit "id": null and a
          // missing id both give a null id, but they take different construction paths.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> destination = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination",
            "destination", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when "id" is present, -1 and 0xfffffff7 gives 0xfffffff7, so the primary
    // constructor runs. When "id" is absent, mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffff7.toInt()) {
      result = RouteSearchData(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          modelCode = modelCode ?: throw Util.missingProperty("modelCode", "modelCode", reader),
          attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          id = id,
          destination = destination ?: throw Util.missingProperty("destination", "destination", reader)
      )
    } else {
      // The signature matches Kotlin's generated defaults constructor: the five fields, an int
      // mask, and a marker passed as null. With bit 3 set, it fills id with its default, null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: RouteSearchData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, RouteSearchAttributes::class.java, String::class.java, Location::class.java,
          Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          modelCode ?: throw Util.missingProperty("modelCode", "modelCode", reader),
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          id,
          destination ?: throw Util.missingProperty("destination", "destination", reader),
          mask0,
          null
      )
    }

    return result
  }

  override fun toJson(writer: JsonWriter, value_: RouteSearchData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are always written. A null id goes to the writer as a null value.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("modelCode")
    stringAdapter.toJson(writer, value_.modelCode)
    writer.name("attributes")
    routeSearchAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("destination")
    locationAdapter.toJson(writer, value_.destination)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of "GeneratedJsonAdapter(RouteSearchData)": 21 + 15 + 1
   * characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RouteSearchData").append(')') }
}
