/*
 * Reads and writes LegalContentUpdate as a JSON object. type and version may be absent or null,
 * while status must be present as a number, and unknown keys are skipped. fromJson always calls
 * the plain constructor once the object is closed, with no default-filling step.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [LegalContentUpdate].
 */
class LegalContentUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalContentUpdate>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "version",
        "status"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "status"
    )

    override fun fromJson(reader: JsonReader): LegalContentUpdate {
        var type: String? = null
        var version: String? = null
        // Kept nullable so that a missing status can be told apart from a status of 0.
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> version = nullableStringAdapter.fromJson(reader)
                // A JSON null for status ends parsing with an error instead of storing null.
                2 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no status key was seen, for example in {"type":"x"}, this throws instead of building
        // the object.
        return LegalContentUpdate(
            type,
            version,
            status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * Writes all three keys in the same order as options; status is always written because it is a
     * non-null Int.
     */
    override fun toJson(writer: JsonWriter, value_: LegalContentUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LegalContentUpdate)"
}
