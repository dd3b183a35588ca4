/*
 * Converts FavoritePlaceData to and from JSON with three required members. id and type go through
 * one String adapter, and attributes goes through the adapter Moshi provides for
 * FavoritePlaceAttributes. A member sent as JSON null fails at once with unexpectedNull. A member
 * that never appears fails with missingProperty after the whole object has been read.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [FavoritePlaceData].
 */
class FavoritePlaceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoritePlaceData>() {
    /**
     * The indices 0, 1 and 2 are the branches of fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

    /**
     * A JSON null makes this adapter return null, which the elvis in fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val attributesAdapter: JsonAdapter<FavoritePlaceAttributes> =
        moshi.adapter(FavoritePlaceAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): FavoritePlaceData {
        var id: String? = null
        var type: String? = null
        var attributes: FavoritePlaceAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"id":null} fails here with unexpectedNull for id, before any later key
                // is read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // A nested object that cannot be read as FavoritePlaceAttributes fails inside its
                // adapter, so this line only catches a null result.
                2 -> attributes = attributesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"1","type":"FavoritePlace"} reads without error but throws here with
        // missingProperty for attributes. If a key is repeated, its last value wins.
        return FavoritePlaceData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoritePlaceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The members are written in the order id, type, attributes; none can be null here.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FavoritePlaceData)"
}
