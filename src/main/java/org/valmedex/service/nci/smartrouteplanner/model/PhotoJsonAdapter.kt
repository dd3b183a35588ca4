/*
 * Reads and writes Photo as a JSON object with Moshi, using one nested adapter per value type.
 * fromJson gathers values from keys in any order into locals and skips unknown keys. It builds the
 * Photo after the object ends and fails if height never appeared. toJson writes all four keys in a
 * fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PhotoJsonAdapter(moshi: Moshi) : JsonAdapter<Photo>() {
    /**
     * selectName indexes follow this order: 0 height, 1 html_attributions, 2 photo_reference, 3
     * width. The when in fromJson depends on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height","html_attributions","photo_reference","width")
    /**
     * Int::class.java is the primitive int, used for the required height; width uses the boxed
     * type so it may be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")
    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi can supply a list adapter
     * with string elements.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "htmlAttributions")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "photoReference")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    /**
     * A repeated key keeps its last value. For example, {"height":400,"width":null} gives height
     * 400 and every other field null; without a height key no Photo is built.
     */
    override fun fromJson(reader: JsonReader): Photo {
        var htmlAttributions: List<String>? = null
        var photoReference: String? = null
        var width: Int? = null
        var height: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = intAdapter.fromJson(reader)
                    // A null result for height is rejected here; a missing height key is reported
                    // separately when the Photo is constructed.
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
                1 -> {
                    htmlAttributions = nullableListOfStringAdapter.fromJson(reader)
                }
                2 -> {
                    photoReference = nullableStringAdapter.fromJson(reader)
                }
                3 ->
                    width = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unknown key and skipValue its entire value, so the next
                    // loop pass starts at a fresh key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Photo(
            height = height ?: throw Util.missingProperty("height", "height", reader),
            htmlAttributions = htmlAttributions,
            photoReference = photoReference,
            width = width
        )
    }

    override fun toJson(writer: JsonWriter, value_: Photo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the same snake_case keys that fromJson matches, so the output can be read back
        // into an equal Photo.
        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value_.height)

        writer.name("html_attributions")
        nullableListOfStringAdapter.toJson(writer, value_.htmlAttributions)

        writer.name("photo_reference")
        nullableStringAdapter.toJson(writer, value_.photoReference)

        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Photo)"

}
