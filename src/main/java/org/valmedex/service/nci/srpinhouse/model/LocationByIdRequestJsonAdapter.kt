/*
 * Reads and writes LocationByIdRequest as a JSON object that holds one required string,
 * locationId. fromJson skips every other key and decodes the value with stringAdapter. toJson
 * writes the single key back.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationByIdRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationByIdRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locationId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "locationId")

    public override fun fromJson(reader: JsonReader): LocationByIdRequest {
        // Stays null until the key is seen. An explicit JSON null fails at once with
        // unexpectedNull, while a missing key fails after the object ends with missingProperty. If
        // the key repeats, the last value wins.
        var locationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> locationId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("locationId", "locationId", reader)
            }
        }
        reader.endObject()
        return LocationByIdRequest(
            locationId = locationId ?: throw Util.missingProperty("locationId", "locationId",
                    reader)
        )
    }

    /**
     * A null value is rejected here, so callers that need nullable output must wrap this adapter
     * with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: LocationByIdRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("locationId")
        stringAdapter.toJson(writer, value_.locationId)

        writer.endObject()
    }

    /**
     * 41 is the exact length of the text: 21 characters for the prefix, 19 for the name and 1 for
     * the closing bracket.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("LocationByIdRequest").append(')')
        }
}
