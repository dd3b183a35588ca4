/*
 * Reads and writes LegalContent as a JSON object with six optional string keys. Every property is
 * nullable, so fromJson tracks no presence: a key that is absent or null leaves its property null.
 * Unknown keys are skipped, and the constructor is called directly. toJson emits all six keys in a
 * fixed order.
 */
package org.valmedex.service.nci.accountcreation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class LegalContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegalContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "version",
        "validationType", "title", "content", "applicationDate")

    /**
     * One nullable adapter handles all six properties and returns null for a JSON null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "type")

    public override fun fromJson(reader: JsonReader): LegalContent {
        var type_: String? = null
        var version_: String? = null
        var validationType_: String? = null
        var title_: String? = null
        var content_: String? = null
        var applicationDate_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Branch numbers follow the order of names in options, and a repeated key
                // overwrites the earlier value.
                0 -> type_ = nullableStringAdapter.fromJson(reader)
                1 -> version_ = nullableStringAdapter.fromJson(reader)
                2 -> validationType_ = nullableStringAdapter.fromJson(reader)
                3 -> title_ = nullableStringAdapter.fromJson(reader)
                4 -> content_ = nullableStringAdapter.fromJson(reader)
                5 -> applicationDate_ = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no missing-property check, so an empty object {} yields a LegalContent with all
        // six fields null.
        return LegalContent(
            type_,
            version_,
            validationType_,
            title_,
            content_,
            applicationDate_
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LegalContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // A null field is handed to the writer as null. Whether its name and null then appear
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("validationType")
        nullableStringAdapter.toJson(writer, value_.validationType)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("applicationDate")
        nullableStringAdapter.toJson(writer, value_.applicationDate)
        writer.endObject()
    }

    /**
     * 34 is the result's length: 21 for the prefix, 12 for the class name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LegalContent").append(')')
    }
}
