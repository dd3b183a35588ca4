/*
 * Converts DataRequest<T> to and from JSON for one concrete type argument, which Moshi passes in
 * types. The nested adapter is built for Attributes of that argument, so the payload is read and
 * written with T resolved. Reading requires the "data" key to be present and non-null.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class DataRequestJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<DataRequest<T>>() {
  /**
   * Fails construction unless exactly one type argument is supplied, matching the single parameter
   * T.
   */
  init {
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val attributesOfTNullableAnyAdapter: JsonAdapter<Attributes<T>> =
      moshi.adapter(Types.newParameterizedType(Attributes::class.java, types[0]), emptySet(),
      "data")

  override fun fromJson(reader: JsonReader): DataRequest<T> {
    var data: Attributes<T>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = attributesOfTNullableAnyAdapter.fromJson(reader)
          // An explicit JSON null throws at once, even if a later duplicate key would supply a
          // value.
          if (data == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves data null here, which throws a missing-property error instead of
    // building the object.
    return DataRequest(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataRequest<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    attributesOfTNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DataRequest").append(')')
    }
}
