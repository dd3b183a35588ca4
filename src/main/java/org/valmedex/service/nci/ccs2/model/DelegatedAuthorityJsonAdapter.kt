/*
 * Reads and writes DelegatedAuthority as a JSON object whose only recognised key, "data", holds an
 * array of AuthorityData. The list adapter is resolved once from Moshi through a parameterized
 * List<AuthorityData> type. Unknown keys are skipped along with their values. A null "data" fails
 * at once, while an absent one fails after the object closes.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DelegatedAuthorityJsonAdapter(moshi: Moshi) : JsonAdapter<DelegatedAuthority>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The parameterized type keeps the element type at runtime, so Moshi can pick the
     * AuthorityData adapter for each array element.
     */
    private val listOfAuthorityDataAdapter: JsonAdapter<List<AuthorityData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AuthorityData::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): DelegatedAuthority {
        var data: List<AuthorityData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfAuthorityDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array still passes here; only a missing key reaches the else branch.
        return if (data != null) {
            DelegatedAuthority(data)
        } else {
            throw Util.missingProperty("data_", "data", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: DelegatedAuthority?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfAuthorityDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DelegatedAuthority"})"
    }
}
