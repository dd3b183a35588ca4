/*
 * Reads and writes LegalContentUpdates as a flat JSON object with four optional keys. fromJson
 * collects the values in locals, skips unknown keys and builds the object once the closing brace
 * is read, so a missing key leaves that property null. List elements go through whatever adapter
 * Moshi returns for LegalContentUpdate.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for [LegalContentUpdates].
 */
class LegalContentUpdatesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalContentUpdates>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "legalContentLanguage",
        "legalContentCountry",
        "legalContent",
        "userId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "legalContentLanguage"
    )

    /**
     * Built from a parameterized List<LegalContentUpdate> type, so Moshi reads a JSON array and
     * converts each element with the LegalContentUpdate adapter.
     */
    private val nullableListOfLegalContentUpdateAdapter: JsonAdapter<List<LegalContentUpdate?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LegalContentUpdate::class.java
            ),
            emptySet(),
            "legalContent"
        )

    override fun fromJson(reader: JsonReader): LegalContentUpdates {
        var legalContentLanguage: String? = null
        var legalContentCountry: String? = null
        var legalContent: List<LegalContentUpdate?>? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> legalContentLanguage = nullableStringAdapter.fromJson(reader)
                1 -> legalContentCountry = nullableStringAdapter.fromJson(reader)
                2 -> legalContent = nullableListOfLegalContentUpdateAdapter.fromJson(reader)
                3 -> userId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names and their values, including nested objects or arrays, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The cast only changes the declared element type from nullable to non-null; the elements
        // are not inspected.
        @Suppress("UNCHECKED_CAST")
        return LegalContentUpdates(
            legalContentLanguage,
            legalContentCountry,
            legalContent as List<LegalContentUpdate>?,
            userId
        )
    }

    /**
     * Writes all four keys, userId included, as a flat object; this layout differs from the nested
     * body that LegalContentUpdates.createRequestBody builds.
     */
    override fun toJson(writer: JsonWriter, value_: LegalContentUpdates?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("legalContentLanguage")
        nullableStringAdapter.toJson(writer, value_.legalContentLanguage)
        writer.name("legalContentCountry")
        nullableStringAdapter.toJson(writer, value_.legalContentCountry)
        writer.name("legalContent")
        nullableListOfLegalContentUpdateAdapter.toJson(writer, value_.legalContent)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LegalContentUpdates)"
}
