/*
 * Converts AuthorityData to and from JSON objects through Moshi, handing the nested attributes
 * object to the AuthorityAttributes adapter obtained from the same Moshi instance. fromJson
 * collects the four fields into locals, skipping unknown keys, and checks the required ones only
 * once the object is closed; toJson writes the four keys in a fixed order whatever order they were
 * read in.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class AuthorityDataJsonAdapter(moshi: Moshi) : JsonAdapter<AuthorityData>() {
    /**
     * Indices 0 to 3 returned by selectName follow this order and must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "status", "attributes")

    /**
     * Non-null adapter used for both type and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    private val nullableAuthorityAttributesAdapter: JsonAdapter<AuthorityAttributes?> =
            moshi.adapter(AuthorityAttributes::class.java, emptySet(), "attributes")

    /**
     * 35 is the exact length of "GeneratedJsonAdapter(AuthorityData)": 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AuthorityData").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthorityData {
        var type: String? = null
        var id: String? = null
        var status: String? = null
        var attributes: AuthorityAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // type and id reject an explicit JSON null immediately, whereas status and
                // attributes accept it.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> attributes = nullableAuthorityAttributesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent type or id throws missingProperty; type is checked first, so an object lacking
        // both reports type.
        return AuthorityData(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                status = status,
                attributes = attributes
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthorityData?) {
        if (value_ == null) {
            // A null value cannot be written by this adapter; nullSafe() is needed for that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("attributes")
        nullableAuthorityAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
