/*
 * Reads and writes ValidateOtpData as a JSON object with "type" and "attributes" keys. The
 * conversion of each value is handed to a nullable adapter taken from the Moshi instance passed
 * in. Reading fills both fields from whatever keys appear, and writing always emits both keys.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ValidateOtpDataJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateOtpData>() {
  /**
   * The position in this list is what selectName returns, so 0 means "type" and 1 means
   * "attributes" in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class
      .java, emptySet(), "type")

  private val nullableValidateOtpAttributesAdapter: JsonAdapter<ValidateOtpAttributes?> =
      moshi.adapter<ValidateOtpAttributes?>(ValidateOtpAttributes::class.java, emptySet(),
      "attributes")

  public override fun fromJson(reader: JsonReader): ValidateOtpData {
    var type: String? = null
    var attributes: ValidateOtpAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that is absent leaves its variable null, and a key that repeats overwrites the
      // earlier value.
      when (reader.selectName(this.options)) {
        0 -> type = this.nullableStringAdapter.fromJson(reader)
        1 -> attributes = this.nullableValidateOtpAttributesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ValidateOtpData(
        type = type,
        attributes = attributes
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ValidateOtpData?) {
    // A null value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are written on every call, including when their values are null.
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value_.type)
    writer.name("attributes")
    this.nullableValidateOtpAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ValidateOtpData").append(')')
  }
}
