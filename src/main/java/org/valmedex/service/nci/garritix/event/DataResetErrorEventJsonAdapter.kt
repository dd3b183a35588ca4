/*
 * Reads and writes DataResetErrorEvent as a JSON object with no fields. When reading, every key is
 * skipped and a fresh instance is returned. Writing a non-null value produces an empty object, and
 * writing null throws.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class DataResetErrorEventJsonAdapter(moshi: Moshi) : JsonAdapter<DataResetErrorEvent>() {
  
  /**
   * The options list is empty, so selectName returns -1 for every key and each one falls into the
   * else branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): DataResetErrorEvent {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        else -> {
          // A name that selectName does not match is left unread, so it must be skipped before its
          // value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataResetErrorEvent()
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: DataResetErrorEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity is 41: 21 characters for the prefix, 19 for the class name and 1 for the
    // closing parenthesis.
    return buildString(41) {
      append("GeneratedJsonAdapter(").append("DataResetErrorEvent").append(')')
    }
  }
}
