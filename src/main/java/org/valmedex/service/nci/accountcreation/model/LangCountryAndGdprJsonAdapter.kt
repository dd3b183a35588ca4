/*
 * Reads and writes LangCountryAndGdpr as a JSON object with two required string keys. fromJson
 * skips unknown keys and throws at once on an explicit null. It throws on an absent key only after
 * the object ends. toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.accountcreation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class LangCountryAndGdprJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LangCountryAndGdpr>() {
    /**
     * Indexes 0 and 1 here are the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("langCountry", "gdprUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "langCountry")

    public override fun fromJson(reader: JsonReader): LangCountryAndGdpr {
        // Null here means "not yet seen", which lets the final constructor call tell a missing key
        // from a present one.
        var langCountry_: String? = null
        var gdprUrl_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> langCountry_ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("langCountry", "langCountry", reader)
                1 -> gdprUrl_ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gdprUrl", "gdprUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value. No default is tried, so either key missing fails
        // the whole read.
        return LangCountryAndGdpr(
            langCountry_ ?: throw Util.missingProperty("langCountry", "langCountry", reader),
            gdprUrl_ ?: throw Util.missingProperty("gdprUrl", "gdprUrl", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LangCountryAndGdpr?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("langCountry")
        stringAdapter.toJson(writer, value_.langCountry)
        writer.name("gdprUrl")
        stringAdapter.toJson(writer, value_.gdprUrl)
        writer.endObject()
    }

    /**
     * 40 is the result's length: 21 for the prefix, 18 for the class name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LangCountryAndGdpr").append(')')
    }
}
