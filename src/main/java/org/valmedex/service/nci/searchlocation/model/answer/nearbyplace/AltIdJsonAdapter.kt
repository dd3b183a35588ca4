/*
 * Converts AltId to and from JSON with Moshi's streaming reader and writer, sending both values
 * through one shared nullable String adapter; toJson writes both keys every time, nulls included.
 */
package org.valmedex.service.nci.searchlocation.model.answer.nearbyplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AltIdJsonAdapter(moshi: Moshi) : JsonAdapter<AltId>() {
    /**
     * The index order must match the when branches in fromJson: 0 is place_id, 1 is scope.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("place_id", "scope")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "placeId")

    override fun fromJson(reader: JsonReader): AltId {
        // No key is required, so a key missing from the input leaves its property null.
        var placeId: String? = null
        var scope: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys give -1, and skipping both the name and the value keeps the
                    // reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> placeId = nullableStringAdapter.fromJson(reader)
                1 -> scope = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AltId(
            placeId = placeId,
            scope = scope
        )
    }

    override fun toJson(writer: JsonWriter, value: AltId?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("place_id")
        nullableStringAdapter.toJson(writer, value.placeId)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value.scope)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("AltId").append(')')
    }
}
