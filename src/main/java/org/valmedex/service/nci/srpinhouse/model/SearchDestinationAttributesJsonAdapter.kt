/*
 * Reads and writes SearchDestinationAttributes as a JSON object whose single key, history, holds
 * an array. The array and its elements are handled by a List adapter that Moshi builds for the
 * SearchDestinationItem element type.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchDestinationAttributesJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchDestinationAttributes>() {

  private val options: JsonReader.Options = JsonReader.Options.of("history")

  private val listOfSearchDestinationItemAdapter:
          JsonAdapter<List<SearchDestinationItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          SearchDestinationItem::class.java), emptySet(), "history")

  override fun fromJson(reader: JsonReader): SearchDestinationAttributes {
    var history: List<SearchDestinationItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An empty array yields an empty list and is accepted; only an explicit null or an absent
        // history key throws.
        0 -> history = listOfSearchDestinationItemAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("history", "history", reader)
      }
    }
    reader.endObject()
    return SearchDestinationAttributes(
        history = history ?: throw Util.missingProperty("history", "history", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchDestinationAttributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("history")
    listOfSearchDestinationItemAdapter.toJson(writer, value.history)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SearchDestinationAttributes").append(')')
  }
}
