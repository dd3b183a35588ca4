/*
 * Moshi adapter that turns a JSON object into a RestrictionConfigRequest and back, with all four
 * properties required and non-null. fromJson accepts the keys in any order through the options
 * table. It rejects an explicit null as soon as it is read, but a missing key only after the whole
 * object has been consumed. toJson writes the four keys in a fixed order under their JSON names
 * rather than the property names.
 */
package org.valmedex.service.nci.restrictionconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestrictionConfigRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RestrictionConfigRequest>() {
    /**
     * The index positions here are the branch numbers in fromJson; language maps to languageCode
     * and dateAndTime maps to currentTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("language", "brand", "region", "dateAndTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "languageCode")

    /**
     * If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RestrictionConfigRequest {
        var languageCode: String? = null
        var brand: String? = null
        var region: String? = null
        var currentTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once with an unexpected-null error that names both
                    // the property and the JSON key.
                    languageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageCode",
                            "language", reader)
                }
                1 -> {
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
                            reader)
                }
                2 -> {
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region",
                            reader)
                }
                3 -> {
                    currentTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
                            "dateAndTime", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // object do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared. For example, an object without
        // dateAndTime throws a missing-property error for currentTime.
        return RestrictionConfigRequest(
            languageCode =
            if (languageCode == null) {
                throw Util.missingProperty("languageCode", "language", reader)
            } else {
                languageCode
            },
            brand =
            if (brand == null) {
                throw Util.missingProperty("brand", "brand", reader)
            } else {
                brand
            },
            region =
            if (region == null) {
                throw Util.missingProperty("region", "region", reader)
            } else {
                region
            },
            currentTime =
            if (currentTime == null) {
                throw Util.missingProperty("currentTime", "dateAndTime", reader)
            } else {
                currentTime
            }
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestrictionConfigRequest?) {
        // Nullable values must be wrapped with nullSafe() before they reach this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value_.languageCode)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("dateAndTime")
        stringAdapter.toJson(writer, value_.currentTime)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("RestrictionConfigRequest").append(')')
        }
    }
}
