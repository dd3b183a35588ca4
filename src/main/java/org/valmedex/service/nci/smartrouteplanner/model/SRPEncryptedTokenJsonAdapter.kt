/*
 * Converts SRPEncryptedToken to and from a JSON object whose only recognised key is "data". The
 * nested value is handled by a Data adapter taken from the Moshi instance passed in at
 * construction. fromJson skips every other key, and toJson always names "data" before handing the
 * value, null included, to that adapter.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SRPEncryptedTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SRPEncryptedToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
      "data")

  public override fun fromJson(reader: JsonReader): SRPEncryptedToken {
    var data: Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "data" and -1 for any other key. If "data" appears twice, the
      // later value overwrites the earlier one, and if it is absent the token is built with null
      // data.
      when (reader.selectName(options)) {
        0 -> data = nullableDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return org.valmedex.service.nci.smartrouteplanner.model.SRPEncryptedToken(
        data = data
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SRPEncryptedToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * The capacity of 39 equals the length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 17 for the type name, and 1 for ')'.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SRPEncryptedToken").append(')')
  }

}
