/*
 * Reads and writes CarDataDetails as a JSON object with the keys type, id and attributes. fromJson
 * matches each key against a fixed options table and hands values to string and summary-list
 * adapters taken from the given Moshi instance. It rejects both null and missing values, and
 * toJson writes all three keys in a fixed order.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarDataDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CarDataDetails>() {
  /**
   * The index order here sets the branch numbers in fromJson: 0 is type, 1 is id and 2 is
   * attributes.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val chargeSummaryListAdapter: JsonAdapter<ChargeSummaryList> =
      moshi.adapter(ChargeSummaryList::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): CarDataDetails {
    var type: String? = null
    var id: String? = null
    var attributes: ChargeSummaryList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra JSON fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null fails right here, while an absent key is caught only after the loop.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> attributes = chargeSummaryListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
      }
    }
    reader.endObject()
    // Any field still null here never appeared in the object, so missingProperty is thrown for the
    // first such field, checked in the order type, id, attributes.
    return CarDataDetails(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CarDataDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    chargeSummaryListAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CarDataDetails").append(')') }
}
