/*
 * Moshi adapter for SilentPushErrorAttributeModel. fromJson reads an object, collecting code
 * through a non-null string adapter and detail through a nullable one, and skips any other names.
 * It then builds the model. toJson always writes both keys, code first and then detail.
 */
package org.valmedex.service.core.cross.push.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SilentPushErrorAttributeModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SilentPushErrorAttributeModel>() {
    /**
     * selectName returns 0 for code and 1 for detail, which matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "detail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "detail")

    override fun fromJson(reader: JsonReader): SilentPushErrorAttributeModel {
        var code: String? = null
        var detail: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null code throws immediately, while a null detail is accepted.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                1 -> detail = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing code throws a missing-property error, while a missing detail simply stays
        // null. With duplicate keys the last value wins.
        return SilentPushErrorAttributeModel(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                detail = detail
        )
    }

    override fun toJson(writer: JsonWriter, value_: SilentPushErrorAttributeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("detail")
        // A null detail is written as an explicit JSON null rather than left out.
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("SilentPushErrorAttributeModel")
        append(')')
    }
}
