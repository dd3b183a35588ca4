/*
 * Maps the JSON key "data" onto the response class's Data property. The property has no default,
 * so both an absent key and a JSON null produce null through the single constructor call, with no
 * mask. toJson writes the key back in the same form.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [NissanConnectMessageResponse].
 */
class NissanConnectMessageResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NissanConnectMessageResponse>() {
  /**
   * Index 0 is the only key matched; every other name is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
      "NissanConnectdata")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NissanConnectMessageResponse").append(')') }

  override fun fromJson(reader: JsonReader): NissanConnectMessageResponse {
    var NissanConnectdata: Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null keeps the variable null, and a repeated key overwrites the earlier value.
        0 -> NissanConnectdata = nullableDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "data" never appeared, the variable is still null and is passed as is.
    return NissanConnectMessageResponse(
        NissanConnectdata = NissanConnectdata
    )
  }

  override fun toJson(writer: JsonWriter, value_: NissanConnectMessageResponse?) {
    if (value_ == null) {
      // Nulls at this level are rejected; wrap with nullSafe to accept them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Writes the property under the JSON key "data", the reverse of the mapping in fromJson.
    nullableDataAdapter.toJson(writer, value_.NissanConnectdata)
    writer.endObject()
  }
}
