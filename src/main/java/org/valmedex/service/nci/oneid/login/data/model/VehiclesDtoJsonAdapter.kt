/*
 * Converts VehiclesDto to and from JSON under the single key owned, and hands the list itself to a
 * list adapter obtained from Moshi. While reading, a bit mask records whether owned appeared. The
 * object is then built either directly or through Kotlin's defaults constructor, which is looked
 * up by reflection once and cached.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehiclesDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehiclesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("owned")

  private val nullableListOfOwnedDtoAdapter: JsonAdapter<List<OwnedDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OwnedDto::class.java),
      emptySet(), "owned")

  @Volatile
  private var constructorRef: Constructor<VehiclesDto>? = null

  override fun fromJson(reader: JsonReader): VehiclesDto {
    var owned: List<OwnedDto>? = null
    // Bit 0 stays set until owned is read, and a set bit tells the defaults constructor to use
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          owned = nullableListOfOwnedDtoAdapter.fromJson(reader)
          // This bit is cleared even when the JSON value is an explicit null, so that null is
          // passed as given.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, after owned is read, -1 and 0xfffffffe gives 0xfffffffe, so the primary
    // constructor runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return VehiclesDto(owned)
    } else {
      val localConstructor = this.constructorRef
          ?: VehiclesDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(owned, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: VehiclesDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("owned")
    nullableListOfOwnedDtoAdapter.toJson(writer, value.owned)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VehiclesDto").append(')')
  }
}
