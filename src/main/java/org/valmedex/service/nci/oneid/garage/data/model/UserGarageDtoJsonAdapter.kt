/*
 * Moshi adapter for the top-level garage response. It reads a single data key through the
 * UserGarageData adapter and skips all other keys. A bitmask records whether data was present,
 * which selects either the direct constructor or a cached reflective one that applies the default.
 */
package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserGarageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserGarageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableUserGarageDataAdapter: JsonAdapter<UserGarageData?> =
      moshi.adapter(UserGarageData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<UserGarageDto>? = null

  public override fun fromJson(reader: JsonReader): UserGarageDto {
    var data: UserGarageData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableUserGarageDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"data":null} clears bit 0 to give 0xFFFFFFFE and builds directly with data null; a
    // response without a data key keeps the mask at -1.
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      UserGarageDto(
          data = data
      )
    } else {
      val localConstructor: Constructor<UserGarageDto> = this.constructorRef ?:
          UserGarageDto::class.java.getDeclaredConstructor(UserGarageData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          data,
          mask0,
          null
      )
    }
  }

  /**
   * Writes data even when it is null; passing a null UserGarageDto throws instead of writing JSON
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: UserGarageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableUserGarageDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserGarageDto").append(')') }
}
