/*
 * Converts a BillTo to and from a JSON object, matching keys to positions in the names array in
 * both directions. Keys that are not in names are skipped. Every member is read as a nullable
 * string, and the required country is only checked once the whole object has been read.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for [BillTo], in the form of the generated ones: country is required, every other field
 * is a nullable string.
 */
class BillToJsonAdapter(moshi: Moshi) : JsonAdapter<BillTo>() {
  /**
   * The order must match the BillTo constructor. The required country is last, at index 8.
   */
  private val names = arrayOf("countryCode", "firstName", "lastName", "workEmail", "city",
      "postalCode", "address1", "address2", "country")

  private val options: JsonReader.Options = JsonReader.Options.of(*names)

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  override fun fromJson(reader: JsonReader): BillTo {
    val values = arrayOfNulls<String>(names.size)
    reader.beginObject()
    while (reader.hasNext()) {
      val index = reader.selectName(options)
      if (index == -1) {
        reader.skipName()
        reader.skipValue()
      } else {
        values[index] = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // values[8] is null both when country is absent and when it is sent as JSON null, because one
    // nullable adapter reads every field. Either case throws missingProperty. For example,
    // {"firstName":"A"} fails on country even though firstName was read.
    return BillTo(values[0], values[1], values[2], values[3], values[4], values[5], values[6],
        values[7], values[8] ?: throw Util.missingProperty("country", "country", reader))
  }

  override fun toJson(writer: JsonWriter, value_: BillTo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // country is never null here, so it is always written as a string.
    val values = arrayOf(value_.countryCode, value_.firstName, value_.lastName, value_.workEmail,
        value_.city, value_.postalCode, value_.address1, value_.address2, value_.country)
    writer.beginObject()
    for (i in names.indices) {
      writer.name(names[i])
      nullableStringAdapter.toJson(writer, values[i])
    }
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BillTo)"
}
