/*
 * Converts InvitationStatusResponse to and from a JSON object with the single key "data". Reading
 * the nested object is left to an adapter for InvitationStatusData that is obtained from Moshi.
 * Any other keys in the response are skipped.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InvitationStatusResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<InvitationStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableInvitationStatusDataAdapter: JsonAdapter<InvitationStatusData> =
    moshi.adapter<InvitationStatusData>(
      InvitationStatusData::class.java,
      emptySet(),
      "data"
    )

  override fun toString(): String {
    // 46 is the exact length: 21 for the prefix, 24 for "InvitationStatusResponse" and 1 for ")".
    return StringBuilder(46).append("GeneratedJsonAdapter(").append("InvitationStatusResponse")
      .append(')').toString()
  }

  override fun fromJson(reader: JsonReader): InvitationStatusResponse {
    var data: InvitationStatusData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "data" is absent, the response is built with null data rather than failing. If the
        // key repeats, the last value wins.
        0 -> data = nullableInvitationStatusDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvitationStatusResponse(
      data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvitationStatusResponse?) {
    if (value_ == null) {
      // Throws for a null top-level response. A response whose data is null still gets the "data"
      // key written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableInvitationStatusDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
