/*
 * Reads and writes TransitAgency as a JSON object with the keys name, phone and url, using one
 * shared nullable String adapter for all three. Unlike the adapters for required fields, fromJson
 * throws neither for a JSON null nor for an absent key; that field simply stays null.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransitAgencyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransitAgency>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "phone", "url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TransitAgency {
        reader.beginObject()
        var name: String? = null
        var phone: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value wins, and an explicit null clears any
                // value read earlier.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> phone = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field may be null, so {} gives TransitAgency(name = null, phone = null, url =
        // null).
        return TransitAgency(name = name, phone = phone, url = url)
    }

    override fun toJson(writer: JsonWriter, value_: TransitAgency?) {
        // Only a null TransitAgency is rejected here; null fields inside it are handed to
        // nullableStringAdapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TransitAgency)"
}
