/*
 * Converts Data to and from a JSON object with one Boolean key, coolingOffStatus. fromJson scans
 * every key, keeps the last coolingOffStatus value it sees and skips unknown keys. toJson always
 * writes exactly that one key.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * Lets selectName map the known key to index 0 and any other key to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coolingOffStatus")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "coolingOffStatus")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }

    override fun fromJson(reader: JsonReader): Data {
        var coolingOffStatus: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails instead of becoming false. A repeated key overwrites the
                // earlier value, so {"coolingOffStatus":true,"coolingOffStatus":false} yields
                // false.
                0 -> coolingOffStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coolingOffStatus",
                        "coolingOffStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both skips are needed
                    // before the loop can move to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws instead of defaulting, so {} or {"other":1} gives a
        // missing-property error.
        return Data(
            coolingOffStatus = coolingOffStatus ?: throw Util.missingProperty("coolingOffStatus", "coolingOffStatus",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // For example, Data(true) is written as {"coolingOffStatus":true}.
        writer.beginObject()
        writer.name("coolingOffStatus")
        booleanAdapter.toJson(writer, value.coolingOffStatus)
        writer.endObject()
    }
}
