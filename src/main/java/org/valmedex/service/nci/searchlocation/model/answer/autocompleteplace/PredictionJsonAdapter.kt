/*
 * Converts Prediction objects to and from JSON objects for Moshi. The constructor asks the given
 * Moshi instance once for an adapter per field type and keeps them, so reading and writing only
 * hand each value to the matching adapter. fromJson walks the object's keys, matches each against
 * a fixed name table and builds the Prediction after the closing brace, while toJson writes all
 * eight keys in a fixed order. The name table and the numbered branches in fromJson must stay in
 * step.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PredictionJsonAdapter(moshi: Moshi) : JsonAdapter<Prediction>() {

    /**
     * A key's position in this table is its branch number in fromJson, so "place_id" at position 3
     * lands in case 3 and sets placeId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description", "id", "matched_substrings", "place_id",
        "reference", "structured_formatting", "terms", "types"
    )

    /**
     * One string adapter serves description, id, place_id and reference; the last argument only
     * names a field in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableListOfNullableMatchedSubstringAdapter: JsonAdapter<List<MatchedSubstring?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MatchedSubstring::class.java
            ), emptySet(), "matchedSubstrings"
        )

    private val nullableStructuredFormattingAdapter: JsonAdapter<StructuredFormatting?> =
        moshi.adapter(StructuredFormatting::class.java, emptySet(), "structuredFormatting")

    private val nullableListOfNullableTermAdapter: JsonAdapter<List<Term?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Term::class.java
            ), emptySet(), "terms"
        )

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "types"
        )

    /**
     * The next token must be an object start, so a bare JSON null throws instead of returning
     * null. Keys absent from the input leave their property null, and a key that appears twice
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Prediction? {
        reader.beginObject()
        var description: String? = null
        var id: String? = null
        var matchedSubstrings: List<MatchedSubstring?>? = null
        var placeId: String? = null
        var reference: String? = null
        var structuredFormatting: StructuredFormatting? = null
        var terms: List<Term?>? = null
        var types: List<String?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming a key that is not in the table, so
                    // the name and then its value are skipped and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> matchedSubstrings = nullableListOfNullableMatchedSubstringAdapter.fromJson(reader)
                3 -> placeId = nullableStringAdapter.fromJson(reader)
                4 -> reference = nullableStringAdapter.fromJson(reader)
                5 -> structuredFormatting = nullableStructuredFormattingAdapter.fromJson(reader)
                6 -> terms = nullableListOfNullableTermAdapter.fromJson(reader)
                7 -> types = nullableListOfNullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Prediction(
            description = description,
            id = id,
            matchedSubstrings = matchedSubstrings,
            placeId = placeId,
            reference = reference,
            structuredFormatting = structuredFormatting,
            terms = terms,
            types = types
        )
    }

    /**
     * Throws on a null Prediction rather than writing JSON null, so a nullSafe wrapper is needed
     * for that case. Null properties are written as JSON null, so whether their keys appear
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Prediction?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("matched_substrings")
        nullableListOfNullableMatchedSubstringAdapter.toJson(writer, value_.matchedSubstrings)
        writer.name("place_id")
        nullableStringAdapter.toJson(writer, value_.placeId)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("structured_formatting")
        nullableStructuredFormattingAdapter.toJson(writer, value_.structuredFormatting)
        writer.name("terms")
        nullableListOfNullableTermAdapter.toJson(writer, value_.terms)
        writer.name("types")
        nullableListOfNullableStringAdapter.toJson(writer, value_.types)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Prediction" + ")"
    }
}
