/*
 * Serializes GenerateOtpRequest as a JSON object whose only key, "data", holds a GenerateOtpData
 * written by the adapter Moshi returns for that type at construction. Parsing keeps the last
 * "data" value seen and discards every other key with its value. It fails if "data" was null or
 * never appeared. Writing produces the same one-key shape.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateOtpRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GenerateOtpRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val generateOtpDataAdapter: JsonAdapter<GenerateOtpData> =
            moshi.adapter<GenerateOtpData>(GenerateOtpData::class.java, emptySet(), "data")

    override
    fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GenerateOtpRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateOtpRequest {
        var data_: GenerateOtpData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> data_ = this.generateOtpDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue runs only after skipName has consumed the unmatched key, because
                    // selectName leaves a name it does not match in place.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key is reported with the property name data_ and the JSON name "data",
        // matching the unexpectedNull error above.
        return GenerateOtpRequest(data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GenerateOtpRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.generateOtpDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
