/*
 * Converts FavoriteRouteOrigin to and from JSON, where every field may be null or absent. fromJson
 * records in a bitmask which keys appeared. If all keys appeared, it calls the primary
 * constructor. Otherwise it calls Kotlin's default-argument constructor, found by reflection and
 * cached in constructorRef. toJson always writes all three keys and writes null for unset values.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteRouteOriginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteRouteOrigin>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "address",
      "location")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableDestinationLocationAdapter: JsonAdapter<DestinationLocation?> =
      moshi.adapter(DestinationLocation::class.java, emptySet(), "location")

  /**
   * Volatile, so a constructor found on one thread is visible to others; two threads racing here
   * only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FavoriteRouteOrigin>? = null

  override fun fromJson(reader: JsonReader): FavoriteRouteOrigin {
    var name: String? = null
    var address: String? = null
    var location: DestinationLocation? = null
    // All bits start set, and each key read clears its own bit: name clears bit 0, address bit 1,
    // location bit 2. A bit still set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          location = nullableDestinationLocationAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when all three keys appeared, so that -1 has its low three bits cleared, is the plain
    // constructor used.
    if (mask0 == 0xfffffff8.toInt()) {
      return FavoriteRouteOrigin(name, address, location)
    }
    // The parameter list must match Kotlin's default-argument constructor: the three properties,
    // an int mask and the marker type.
    val localConstructor = constructorRef ?:
        FavoriteRouteOrigin::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, DestinationLocation::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passing mask0 makes each absent field take its declared default; the trailing null fills the
    // marker parameter.
    val result = localConstructor.newInstance(name,
        address,
        location,
        mask0,
        null)
    return result
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteRouteOrigin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("location")
    nullableDestinationLocationAdapter.toJson(writer, value_.location)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("FavoriteRouteOrigin").append(')')
  }
}
