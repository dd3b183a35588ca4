/*
 * Reads and writes a CategoryRequest as a JSON object whose only recognised member, "data", is
 * passed to a MyPlaceDataRequest adapter taken from Moshi once at construction. Members with other
 * names are skipped, so extra input fields are tolerated and dropped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val myPlaceDataRequestAdapter: JsonAdapter<MyPlaceDataRequest> =
      moshi.adapter(MyPlaceDataRequest::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): CategoryRequest {
    var data_: MyPlaceDataRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "data" member that is JSON null throws immediately, and a repeated "data" member
        // overwrites the earlier value.
        0 -> data_ = myPlaceDataRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject, so a missing "data" member is reported once the whole object
    // has been consumed.
    return CategoryRequest(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CategoryRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    myPlaceDataRequestAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CategoryRequest)"
}
