/*
 * Reads and writes UserGarageData with Moshi, using a nullable String adapter for type and the
 * nested attributes adapter. fromJson clears bit 0 for type and bit 1 for attributes as each key
 * appears, and it skips unknown keys. It then chooses between the direct constructor and a cached
 * default-argument constructor, based on which bits are still set.
 */
package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserGarageDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserGarageData>() {
  /**
   * Index 0 is type and index 1 is attributes; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableUserGarageAttributesAdapter: JsonAdapter<UserGarageAttributes?> =
      moshi.adapter(UserGarageAttributes::class.java, emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<UserGarageData>? = null

  public override fun fromJson(reader: JsonReader): UserGarageData {
    var type: String? = null
    var attributes: UserGarageAttributes? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          attributes = nullableUserGarageAttributesAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means both low bits were cleared. Example: JSON carrying only type gives -1 and
    // ~1 = 0xFFFFFFFE, so the reflective path runs and the still-set bit 1 makes attributes take
    // its default.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      UserGarageData(
          type = type,
          attributes = attributes
      )
    } else {
      val localConstructor: Constructor<UserGarageData> = this.constructorRef ?:
          UserGarageData::class.java.getDeclaredConstructor(String::class.java,
          UserGarageAttributes::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          type,
          attributes,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes both names and passes null values on to the delegate adapters; a null root value
   * throws instead.
   */
  public override fun toJson(writer: JsonWriter, value_: UserGarageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    nullableUserGarageAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserGarageData").append(')') }
}
