/*
 * Converts PhoneVerificationStatus to and from a JSON object with the keys phoneNumber and
 * verifyStatus, both handled by one nullable string adapter taken from Moshi. Reading matches each
 * name against a prebuilt options table by index. Unknown keys are skipped, and missing keys leave
 * their field null, so an empty object yields both fields null.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PhoneVerificationStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneVerificationStatus>() {
  /**
   * Index 0 is phoneNumber and 1 is verifyStatus; the when branches in fromJson rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "verifyStatus")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "phoneNumber")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PhoneVerificationStatus").append(')')
  }

  override fun fromJson(reader: JsonReader): PhoneVerificationStatus {
    var phoneNumber: String? = null
    var verifyStatus: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the name in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        1 -> verifyStatus = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneVerificationStatus(
        phoneNumber = phoneNumber,
        verifyStatus = verifyStatus
    )
  }

  override fun toJson(writer: JsonWriter, value_: PhoneVerificationStatus?) {
    // A null PhoneVerificationStatus is rejected here rather than written; only null fields inside
    // it pass through the nullable string adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("verifyStatus")
    nullableStringAdapter.toJson(writer, value_.verifyStatus)
    writer.endObject()
  }
}
