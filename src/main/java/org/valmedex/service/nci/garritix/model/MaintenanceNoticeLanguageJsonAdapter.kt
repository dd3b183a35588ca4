/*
 * Converts MaintenanceNoticeLanguage to and from a JSON object with the keys "title" and "desc".
 * One String adapter, resolved from Moshi at construction, handles both fields. Keys may arrive in
 * any order, and unknown keys are skipped.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MaintenanceNoticeLanguageJsonAdapter(moshi: Moshi) : JsonAdapter<MaintenanceNoticeLanguage>() {
    /**
     * Index 0 maps to title and index 1 to desc, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "desc")
    /**
     * The label says messageTitle, but this adapter also reads and writes the description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "messageTitle"
    )

    override fun fromJson(reader: JsonReader): MaintenanceNoticeLanguage {
        var _reader = reader
        _reader.beginObject()
        // A key that never appears leaves its field null, and a repeated key keeps the last value
        // read.
        var messageTitle: String? = null
        var messageDescription: String? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> messageTitle = nullableStringAdapter.fromJson(_reader)

                1 -> messageDescription = nullableStringAdapter.fromJson(_reader)

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Skipping the value after the name keeps the reader aligned for the next
                    // hasNext check.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return MaintenanceNoticeLanguage(messageTitle = messageTitle, messageDescription = messageDescription)
    }

    override fun toJson(writer: JsonWriter, value_: MaintenanceNoticeLanguage?) {
        var _writer = writer
        // Null is rejected instead of written, so callers that need JSON null must use a null-safe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("title")
        nullableStringAdapter.toJson(_writer, value_.messageTitle)
        _writer.name("desc")
        nullableStringAdapter.toJson(_writer, value_.messageDescription)
        // Whether null fields show up in the output depends on the writer's serializeNulls
        // setting.
        _writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MaintenanceNoticeLanguage" + ")"
    }
}
