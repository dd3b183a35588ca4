/*
 * Converts between a JSON object and Data, whose only field is bearerToken, using Moshi's nullable
 * String adapter. fromJson walks the object's names, keeps the value read for bearerToken and
 * skips every other name along with its value. toJson rejects a null Data and otherwise writes an
 * object holding bearerToken.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("bearerToken")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "bearerToken")

    override fun fromJson(reader: JsonReader): Data {
        var bearerToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0, its index in options, for bearerToken and -1 for any other
            // name; a repeated bearerToken overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> bearerToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing bearerToken key leaves the token null.
        return Data(
                bearerToken = bearerToken
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bearerToken")
        nullableStringAdapter.toJson(writer, value_.bearerToken)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(26).append("GeneratedJsonAdapter(").append("Data").append(')').toString()
    }
}
