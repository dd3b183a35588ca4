/*
 * Reads and writes CurrentOpeningHours as a JSON object with a single weekday_text array. Other
 * keys are skipped on input. An absent or null array leaves the field null. On output the key is
 * always written once.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CurrentOpeningHoursJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrentOpeningHours>() {
  /**
   * This has only one name, so selectName yields 0 for weekday_text and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weekday_text")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "weekday_text")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CurrentOpeningHours").append(')') }

  /**
   * If weekday_text appears more than once, the last array read wins. An empty object {} gives
   * weekday_text=null.
   */
  override fun fromJson(reader: JsonReader): CurrentOpeningHours {
    var weekday_text: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> weekday_text = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so a caller reading a larger document continues from
    // the token after this object.
    reader.endObject()
    return CurrentOpeningHours(
        weekday_text = weekday_text
    )
  }

  override fun toJson(writer: JsonWriter, value_: CurrentOpeningHours?) {
    // A null value is rejected here. Writing a null requires the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("weekday_text")
    nullableListOfStringAdapter.toJson(writer, value_.weekday_text)
    writer.endObject()
  }
}
