/*
 * Converts a Photo to and from a JSON object with the keys height, html_attributions,
 * photo_reference and width. fromJson looks up each key's index in the options table and hands the
 * value to one of three adapters that Moshi supplies at construction. toJson writes the same four
 * keys back through those adapters. Keys that are absent leave their property null, and keys
 * missing from the table are skipped.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PhotoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Photo>() {
    /**
     * The order here sets the indices that selectName returns, so 0 is height and 3 is width.
     * Reordering it without changing the when branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "html_attributions",
            "photo_reference", "width")

    /**
     * Shared by height and width, because both are nullable Ints.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "height")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "htmlAttributions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "photoReference")

    override fun fromJson(reader: JsonReader): Photo {
        var height: Int? = null
        var htmlAttributions: List<String?>? = null
        var photoReference: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
          // A repeated key is read again and the later value wins: height 10 followed by height 20
          // yields 20.
          when (reader.selectName(options)) {
            0 -> height = nullableIntAdapter.fromJson(reader)
            1 -> htmlAttributions = nullableListOfNullableStringAdapter.fromJson(reader)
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
        return Photo(
            height = height,
            htmlAttributions = htmlAttributions,
            photoReference = photoReference,
            width = width
        )
    }

    override fun toJson(writer: JsonWriter, value_: Photo?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("html_attributions")
        nullableListOfNullableStringAdapter.toJson(writer, value_.htmlAttributions)
        writer.name("photo_reference")
        nullableStringAdapter.toJson(writer, value_.photoReference)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    /**
     * 27 is the exact length: 21 characters of prefix, 5 for Photo and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Photo").append(')') }
}
