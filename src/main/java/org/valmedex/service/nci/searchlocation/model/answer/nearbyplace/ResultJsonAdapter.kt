/*
 * Converts a nearby-place JSON object into a Result and back, using Moshi's streaming reader and
 * writer. The constructor asks the supplied Moshi for one adapter per field type, and each field
 * then delegates to the matching adapter. fromJson matches keys by their index in options and
 * keeps each value in a local variable. It builds the Result only after the closing brace, so
 * absent keys stay null. toJson writes all twelve keys in one fixed order, and whether null fields
 * appear in the output depends on the writer's null-serialization setting.
 */
package org.valmedex.service.nci.searchlocation.model.answer.nearbyplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.valmedex.service.nci.searchlocation.model.answer.Geometry
import org.valmedex.service.nci.searchlocation.model.answer.OpeningHours
import org.valmedex.service.nci.searchlocation.model.answer.Photo

class ResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Result>() {
  /**
   * The index of each name here is the case number in fromJson, so reordering this list silently
   * routes values into the wrong variables. For example, "place_id" is index 6 and lands in
   * placeId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geometry",
      "icon",
      "id",
      "name",
      "opening_hours",
      "photos",
      "place_id",
      "scope",
      "alt_ids",
      "reference",
      "types",
      "vicinity")

  /**
   * The last argument only labels the field in Moshi's error messages; it does not affect which
   * JSON key is read.
   */
  private val nullableGeometryAdapter: JsonAdapter<Geometry?> = moshi.adapter(Geometry::class.java,
      emptySet(), "geometry")

  /**
   * This single adapter is shared by all seven string fields, even though its label says "icon".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")

  private val nullableOpeningHoursAdapter: JsonAdapter<OpeningHours?> =
      moshi.adapter(OpeningHours::class.java, emptySet(), "openingHours")

  /**
   * Types.newParameterizedType builds the List<Photo> type so that Moshi can resolve the element
   * adapter for Photo.
   */
  private val nullableListOfPhotoAdapter: JsonAdapter<List<Photo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Photo::class.java), emptySet(),
      "photos")

  private val nullableListOfAltIdAdapter: JsonAdapter<List<AltId>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AltId::class.java), emptySet(),
      "altIds")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "types")

  /**
   * The capacity of 28 is exactly the length of "GeneratedJsonAdapter(Result)", so the buffer
   * never grows.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Result").append(')') }

  override fun fromJson(reader: JsonReader): Result {
    var geometry: Geometry? = null
    var icon: String? = null
    var id: String? = null
    var name: String? = null
    var openingHours: OpeningHours? = null
    var photos: List<Photo>? = null
    var placeId: String? = null
    var scope: String? = null
    var altIds: List<AltId>? = null
    var reference: String? = null
    var types: List<String>? = null
    var vicinity: String? = null
    // The next token must be an object start, otherwise the reader throws before any field is
    // read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name that is not in options. If a key appears twice, the later
      // value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> geometry = nullableGeometryAdapter.fromJson(reader)
        1 -> icon = nullableStringAdapter.fromJson(reader)
        2 -> id = nullableStringAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> openingHours = nullableOpeningHoursAdapter.fromJson(reader)
        5 -> photos = nullableListOfPhotoAdapter.fromJson(reader)
        6 -> placeId = nullableStringAdapter.fromJson(reader)
        7 -> scope = nullableStringAdapter.fromJson(reader)
        8 -> altIds = nullableListOfAltIdAdapter.fromJson(reader)
        9 -> reference = nullableStringAdapter.fromJson(reader)
        10 -> types = nullableListOfStringAdapter.fromJson(reader)
        11 -> vicinity = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so the reader
          // stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is checked for presence, so an empty object {} yields a Result whose twelve fields
    // are all null.
    return Result(
        geometry = geometry,
        icon = icon,
        id = id,
        name = name,
        openingHours = openingHours,
        photos = photos,
        placeId = placeId,
        scope = scope,
        altIds = altIds,
        reference = reference,
        types = types,
        vicinity = vicinity
    )
  }

  override fun toJson(writer: JsonWriter, value_: Result?) {
    // A null Result is rejected here, not written as JSON null. Callers that need null output must
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, whatever order they had in the input.
    writer.beginObject()
    writer.name("geometry")
    nullableGeometryAdapter.toJson(writer, value_.geometry)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("opening_hours")
    nullableOpeningHoursAdapter.toJson(writer, value_.openingHours)
    writer.name("photos")
    nullableListOfPhotoAdapter.toJson(writer, value_.photos)
    writer.name("place_id")
    nullableStringAdapter.toJson(writer, value_.placeId)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.name("alt_ids")
    nullableListOfAltIdAdapter.toJson(writer, value_.altIds)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("types")
    nullableListOfStringAdapter.toJson(writer, value_.types)
    writer.name("vicinity")
    nullableStringAdapter.toJson(writer, value_.vicinity)
    writer.endObject()
  }
}
