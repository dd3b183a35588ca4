/*
 * Converts OwnershipStatus, a wrapper holding one OwnershipStatusData under the key data, to and
 * from JSON. The inner object is handed to the adapter Moshi supplies for OwnershipStatusData.
 * Other keys are skipped on read, and data is required and may not be null.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OwnershipStatusJsonAdapter(moshi: Moshi) : JsonAdapter<OwnershipStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val ownershipStatusDataAdapter: JsonAdapter<OwnershipStatusData> =
      moshi.adapter(OwnershipStatusData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): OwnershipStatus {
    var data_: OwnershipStatusData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The local is named data_, and error messages report that name alongside the JSON key
        // data.
        0 -> data_ = ownershipStatusDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OwnershipStatus(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OwnershipStatus?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    ownershipStatusDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 37 is the exact length: 21 prefix characters, 15 for OwnershipStatus and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OwnershipStatus").append(')') }
}
