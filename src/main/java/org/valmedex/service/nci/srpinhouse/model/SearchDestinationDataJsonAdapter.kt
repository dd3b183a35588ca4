/*
 * Converts SearchDestinationData to and from JSON. fromJson reads keys in any order, keeps the
 * last value of a repeated key and skips unknown keys. It checks for missing fields only after the
 * object closes. toJson writes id, type and history in that fixed order, and nested items go
 * through the list adapter Moshi supplies.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchDestinationDataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchDestinationData>() {

  /**
   * The when branches in fromJson rely on this index order: id is 0, type is 1, history is 2.
   */
  private val options = JsonReader.Options.of("id", "type", "history")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val listOfSearchDestinationItemAdapter = moshi.adapter<List<SearchDestinationItem>>(
      Types.newParameterizedType(List::class.java, SearchDestinationItem::class.java),
      emptySet(),
      "history"
  )

  override fun fromJson(reader: JsonReader): SearchDestinationData {
    var id: String? = null
    var type: String? = null
    var history: List<SearchDestinationItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any field throws at once, while an absent key is only caught
      // after endObject.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        2 -> {
          history = listOfSearchDestinationItemAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("history", "history", reader)
        }
        -1 -> {
          // selectName returned -1 without consuming the name, so both the name and its value must
          // be skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The checks run id, then type, then history, so for {"type":"b"} the error names id.
    return SearchDestinationData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        history = history ?: throw Util.missingProperty("history", "history", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchDestinationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("history")
    listOfSearchDestinationItemAdapter.toJson(writer, value_.history)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(SearchDestinationData)"
  }
}
