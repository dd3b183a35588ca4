/*
 * Reads and writes a PlacesPhoto as a JSON object with two required string keys, "name" and
 * "photoUri". fromJson matches each key against a prebuilt options table and reads every value
 * through one shared String adapter. It builds the object only after the whole JSON object has
 * been consumed. toJson writes the same two keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlacesPhotoJsonAdapter(moshi: Moshi) : JsonAdapter<PlacesPhoto>() {
    /**
     * The order here sets the indexes selectName returns: 0 for "name" and 1 for "photoUri".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "photoUri")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    override fun fromJson(reader: JsonReader): PlacesPhoto {
        reader.beginObject()
        var name: String? = null
        var photoUri: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                1 -> {
                    photoUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photoUri",
                            "photoUri", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only caught here, after endObject, so they fail with missingProperty,
        // while an explicit JSON null has already failed with unexpectedNull.
        return PlacesPhoto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                photoUri = photoUri ?: throw Util.missingProperty("photoUri", "photoUri", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlacesPhoto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("photoUri")
        stringAdapter.toJson(writer, value_.photoUri)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 33 is the label length: 21 for "GeneratedJsonAdapter(", 11 for
        // "PlacesPhoto" and 1 for ")".
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("PlacesPhoto").append(')')
        }
    }
}
