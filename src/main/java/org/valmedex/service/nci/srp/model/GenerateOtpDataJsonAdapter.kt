/*
 * Converts GenerateOtpData to and from a JSON object with a "type" string and a nested
 * "attributes" object, using a String adapter and a GenerateOtpAttributes adapter that Moshi
 * supplies at construction. fromJson collects each field in a nullable local as names appear, in
 * any order, and skips unknown pairs. It builds the object only once both fields are present.
 * toJson writes "type" before "attributes".
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateOtpDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GenerateOtpData>() {
    /**
     * The order here drives the when branches in fromJson: "type" is 0, "attributes" is 1, and -1
     * is any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "type")
    private val generateOtpAttributesAdapter: JsonAdapter<GenerateOtpAttributes> =
            moshi.adapter<GenerateOtpAttributes>(GenerateOtpAttributes::class.java, emptySet(),
                    "attributes")

    override
    fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GenerateOtpData").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateOtpData {
        var type: String? = null
        var attributes: GenerateOtpAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                // Parsing of the nested object is delegated, so errors inside it come from
                // whichever adapter Moshi returned for GenerateOtpAttributes.
                1 -> attributes = this.generateOtpAttributesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // "type" is checked first, so input lacking both keys reports only the missing "type".
        return GenerateOtpData(type ?: throw Util.missingProperty("type", "type", reader),
                attributes ?: throw Util.missingProperty("attributes", "attributes", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GenerateOtpData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        this.generateOtpAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
