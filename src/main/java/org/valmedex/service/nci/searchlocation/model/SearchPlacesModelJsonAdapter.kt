/*
 * Converts SearchPlacesModel to and from a JSON object whose four keys are all optional and
 * nullable. The String, LatLng and boxed Int adapters come from Moshi at construction, and the
 * String adapter serves both userInput and language. fromJson starts every field at null, fills
 * only the keys that appear and skips unknown ones. toJson names all four keys in a fixed order,
 * passes nulls on to the field adapters, and refuses a null model.
 */
package org.valmedex.service.nci.searchlocation.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchPlacesModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchPlacesModel>() {
  /**
   * The position of each name is the index that fromJson matches: 0 userInput, 1 location, 2
   * locationRadius, 3 language.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userInput", "location",
      "locationRadius", "language")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userInput")

  private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
      moshi.adapter(LatLng::class.java, emptySet(), "location")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "locationRadius")

  /**
   * The capacity of 39 is the exact output length: 21 for the prefix, 17 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SearchPlacesModel")
      append(')')
  }

  override fun fromJson(reader: JsonReader): SearchPlacesModel {
    var userInput: String? = null
    var location: LatLng? = null
    var locationRadius: Int? = null
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userInput = nullableStringAdapter.fromJson(reader)
        1 -> location = nullableLatLngAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        2 -> locationRadius = nullableIntAdapter.fromJson(reader)
        3 -> language = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unlike SearchLocation, no field is checked here, so an empty object {} yields a model with
    // all four values null.
    return SearchPlacesModel(
        userInput = userInput,
        location = location,
        locationRadius = locationRadius,
        language = language
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchPlacesModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userInput")
    nullableStringAdapter.toJson(writer, value_.userInput)
    writer.name("location")
    nullableLatLngAdapter.toJson(writer, value_.location)
    writer.name("locationRadius")
    nullableIntAdapter.toJson(writer, value_.locationRadius)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
