/*
 * Reads and writes GeoSearchRadiusRequest as a JSON object with eight keys. fromJson collects each
 * key into a local variable and requires latitude, longitude and limit to be present and non-null.
 * It records in a bitmask which of the five optional keys appeared. If all five did, it calls the
 * constructor directly; otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, passing the mask so that absent parameters take their declared defaults. toJson
 * writes every key in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoSearchRadiusRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoSearchRadiusRequest>() {
  /**
   * selectName returns the index of a matched key here, from 0 for latitude to 7 for options, or
   * -1 for anything else. The when branches below rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "limit",
      "aggregate", "aggregationPrecision", "distance", "filters", "options")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "limit")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "aggregate")

  /**
   * One adapter serves both aggregationPrecision and distance, since both are Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "aggregationPrecision")

  private val nullableFiltersAdapter: JsonAdapter<Filters?> = moshi.adapter(Filters::class.java,
      emptySet(), "filters")

  private val nullableOptionsAdapter: JsonAdapter<Options?> = moshi.adapter(Options::class.java,
      emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<GeoSearchRadiusRequest>? = null

  override fun fromJson(reader: JsonReader): GeoSearchRadiusRequest {
    var latitude: Double? = null
    var longitude: Double? = null
    var limit: Int? = null
    var aggregate: Boolean? = null
    var aggregationPrecision: Int? = null
    var distance: Int? = null
    var filters: Filters? = null
    var options: Options? = null
    // Starts with all bits set. Each optional key that is found clears its own bit: bits 3 through
    // 7 match constructor parameters 3 through 7, from aggregate to options. Bits 0 to 2 stay set
    // because the required properties have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A latitude that is present but JSON null fails here at once, while an absent one is
        // caught after the object ends by missingProperty.
        0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        3 -> {
          aggregate = nullableBooleanAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is passed
          // through as given rather than treated as absent.
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          aggregationPrecision = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          distance = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          filters = nullableFiltersAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          options = nullableOptionsAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole unknown value is skipped, so extra fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if all five optional keys appear, bits 3 to 7 are cleared, leaving 0xFFFFFF07, and
    // the direct constructor runs. If distance is missing, bit 5 stays set, the mask differs, and
    // the reflective path lets distance take its default.
    if (mask0 == 0xFFFFFF07.toInt()) {
      // All parameters with defaults are present.
      @Suppress("UNCHECKED_CAST")
      return GeoSearchRadiusRequest(
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
          aggregate = aggregate,
          aggregationPrecision = aggregationPrecision,
          distance = distance,
          filters = filters,
          options = options
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GeoSearchRadiusRequest::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
              Filters::class.java, Options::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the synthetic constructor's signature: the eight properties, then the
      // mask (a set bit means use that parameter's default), then null for the trailing marker
      // parameter. The required checks are repeated here, so a missing latitude, longitude or
      // limit still fails on this path.
      return localConstructor.newInstance(
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          limit ?: throw Util.missingProperty("limit", "limit", reader),
          aggregate,
          aggregationPrecision,
          distance,
          filters,
          options,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GeoSearchRadiusRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including null optionals. Whether the nulls actually appear in the
    // output depends on the JsonWriter's serializeNulls setting.
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("aggregate")
    nullableBooleanAdapter.toJson(writer, value_.aggregate)
    writer.name("aggregationPrecision")
    nullableIntAdapter.toJson(writer, value_.aggregationPrecision)
    writer.name("distance")
    nullableIntAdapter.toJson(writer, value_.distance)
    writer.name("filters")
    nullableFiltersAdapter.toJson(writer, value_.filters)
    writer.name("options")
    nullableOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GeoSearchRadiusRequest").append(')')
  }
}
