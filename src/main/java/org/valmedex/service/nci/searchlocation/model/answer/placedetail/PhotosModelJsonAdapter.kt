/*
 * Converts between PhotosModel and JSON objects with the keys height, html_attributions,
 * photo_reference and width. Three delegate adapters from the Moshi instance handle the values,
 * and the Int adapter serves both height and width. fromJson keeps each value in a local and
 * builds the model once the object closes. toJson writes the same keys in the same order.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PhotosModelJsonAdapter(moshi: Moshi) : JsonAdapter<PhotosModel>() {

  /**
   * Indices 0 to 3 here must match the when branches in fromJson. Moving a key without moving its
   * branch would store values in the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height",
      "html_attributions", "photo_reference", "width")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "htmlAttributions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photoReference")

  override fun fromJson(reader: JsonReader): PhotosModel {
    var height: Int? = null
    var htmlAttributions: List<String>? = null
    var photoReference: String? = null
    var width: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns a key's index, or -1 for an unknown key. A repeated key overwrites the
      // earlier value, and a key that never appears leaves its field null.
      when (reader.selectName(options)) {
        0 -> height = nullableIntAdapter.fromJson(reader)
        1 -> htmlAttributions = nullableListOfStringAdapter.fromJson(reader)
        2 -> photoReference = nullableStringAdapter.fromJson(reader)
        3 -> width = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhotosModel(
        height = height,
        htmlAttributions = htmlAttributions,
        photoReference = photoReference,
        width = width
    )
  }

  override fun toJson(writer: JsonWriter, value: PhotosModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All four names are written for every value, including fields that are null.
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("html_attributions")
    nullableListOfStringAdapter.toJson(writer, value.htmlAttributions)
    writer.name("photo_reference")
    nullableStringAdapter.toJson(writer, value.photoReference)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.endObject()
  }

  override fun toString(): String {
    // 33 is the exact length of GeneratedJsonAdapter(PhotosModel), so the builder never has to
    // grow.
    return buildString(33) {
      append("GeneratedJsonAdapter(").append("PhotosModel").append(')') }
  }
}
