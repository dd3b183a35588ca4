/*
 * Reads and writes HistoryPlaceAttributes as a JSON object, field by field, with Moshi. fromJson
 * collects each known key into a local and skips unknown keys. Only after the object closes does
 * it check that name, address and location were seen. toJson writes all five keys each time,
 * including nulls for the optional ones. The order of the options table fixes the indices that the
 * when branches in fromJson match on.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryPlaceAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryPlaceAttributes>() {
    /**
     * selectName returns the index in this list, so 0 is name and 4 is zenrinPoiId; reordering the
     * list breaks the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "googlePlaceId", "address", "location", "zenrinPoiId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")
    /**
     * This has the same String type as stringAdapter but is kept nullable, so an explicit JSON
     * null is accepted for the optional IDs.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "googlePlaceId")
    private val favoriteLocationAdapter: JsonAdapter<FavoriteLocation> = moshi.adapter(FavoriteLocation::class.java,
        emptySet(), "location")

    override fun fromJson(reader: JsonReader): HistoryPlaceAttributes {
        var name: String? = null
        var googlePlaceId: String? = null
        var address: String? = null
        var location: FavoriteLocation? = null
        var zenrinPoiId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once. This is separate from the key
                // being absent, which is caught only after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> googlePlaceId = nullableStringAdapter.fromJson(reader)
                2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address",
                    reader)
                3 -> location = favoriteLocationAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("location", "location", reader)
                4 -> zenrinPoiId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a key not in options. Both the name and the value
                    // are consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins, because each branch just overwrites its
        // local.
        return HistoryPlaceAttributes(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            googlePlaceId = googlePlaceId,
            address = address ?: throw Util.missingProperty("address", "address", reader),
            location = location ?: throw Util.missingProperty("location", "location", reader),
            zenrinPoiId = zenrinPoiId
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryPlaceAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("googlePlaceId")
        nullableStringAdapter.toJson(writer, value_.googlePlaceId)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("location")
        favoriteLocationAdapter.toJson(writer, value_.location)
        writer.name("zenrinPoiId")
        nullableStringAdapter.toJson(writer, value_.zenrinPoiId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HistoryPlaceAttributes)"
    }
}
