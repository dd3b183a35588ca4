/*
 * Reads and writes StructuredFormatting for Moshi, reusing adapters fetched from Moshi once at
 * construction. fromJson scans keys against a three-name table and builds the object at the end,
 * while toJson always emits main_text, main_text_matched_substrings and secondary_text in that
 * order.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StructuredFormattingJsonAdapter(moshi: Moshi) : JsonAdapter<StructuredFormatting>() {

    /**
     * A key's position in this table is its fromJson branch number: main_text 0,
     * main_text_matched_substrings 1, secondary_text 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("main_text", "main_text_matched_substrings", "secondary_text")

    /**
     * Shared by main_text and secondary_text; "mainText" only labels error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mainText")

    private val nullableListOfNullableMainTextMatchedSubstringAdapter: JsonAdapter<List<MainTextMatchedSubstring?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MainTextMatchedSubstring::class.java
            ), emptySet(), "mainTextMatchedSubstrings"
        )

    /**
     * Input must start with an object. Missing keys stay null, a repeated key keeps its last
     * value, and unknown keys are skipped, both name and value.
     */
    override fun fromJson(reader: JsonReader): StructuredFormatting? {
        reader.beginObject()
        var mainText: String? = null
        var mainTextMatchedSubstrings: List<MainTextMatchedSubstring?>? = null
        var secondaryText: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mainText = nullableStringAdapter.fromJson(reader)
                1 -> mainTextMatchedSubstrings =
                    nullableListOfNullableMainTextMatchedSubstringAdapter.fromJson(reader)
                2 -> secondaryText = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The arguments are positional, so they must follow the constructor order: mainText,
        // mainTextMatchedSubstrings, secondaryText.
        return StructuredFormatting(mainText, mainTextMatchedSubstrings, secondaryText)
    }

    /**
     * A null value throws; wrap the adapter with nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StructuredFormatting?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("main_text")
        nullableStringAdapter.toJson(writer, value_.mainText)
        writer.name("main_text_matched_substrings")
        nullableListOfNullableMainTextMatchedSubstringAdapter.toJson(
            writer,
            value_.mainTextMatchedSubstrings
        )
        writer.name("secondary_text")
        nullableStringAdapter.toJson(writer, value_.secondaryText)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "StructuredFormatting" + ")"
    }
}
