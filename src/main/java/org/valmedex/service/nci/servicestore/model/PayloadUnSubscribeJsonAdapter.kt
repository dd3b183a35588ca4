/*
 * Reads and writes PayloadUnSubscribe as a JSON object with two keys, using a String adapter typed
 * to allow null for subscriptionNumber and one typed as non-null for externalId. fromJson scans
 * names in any order, skips unknown ones and requires externalId; toJson writes both keys in a
 * fixed order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [PayloadUnSubscribe].
 */
class PayloadUnSubscribeJsonAdapter(moshi: Moshi) : JsonAdapter<PayloadUnSubscribe>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is subscriptionNumber and 1 is
   * externalId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "subscriptionNumber",
      "externalId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subscriptionNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "externalId")

  override fun fromJson(reader: JsonReader): PayloadUnSubscribe {
    var subscriptionNumber: String? = null
    var externalId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subscriptionNumber = nullableStringAdapter.fromJson(reader)
        // A present but null externalId raises unexpectedNull, and an absent one raises
        // missingProperty after endObject; a null subscriptionNumber is simply kept as null.
        1 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
            "externalId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PayloadUnSubscribe(
        subscriptionNumber = subscriptionNumber,
        externalId = externalId ?: throw Util.missingProperty("externalId", "externalId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PayloadUnSubscribe?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionNumber")
    nullableStringAdapter.toJson(writer, value_.subscriptionNumber)
    writer.name("externalId")
    stringAdapter.toJson(writer, value_.externalId)
    writer.endObject()
  }

  /**
   * The capacity 40 is the exact length of the result: 21 characters for the prefix, 18 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PayloadUnSubscribe").append(')') }
}
