/*
 * Converts between DelegatedUsersList... no: converts between JSON objects shaped like {"data":
 * {...}} and DelegatedAuthorityForSecondaryUser. The nested object is handed to the AuthorityData
 * adapter, which is taken from the Moshi instance at construction. fromJson walks the object's
 * names once and keeps the last "data" value seen. It builds the result only after the object
 * closes. toJson writes the same single key back.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DelegatedAuthorityForSecondaryUserJsonAdapter(moshi: Moshi) :
    JsonAdapter<DelegatedAuthorityForSecondaryUser>() {
    /**
     * Index 0 is what selectName returns for "data"; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val authorityDataAdapter: JsonAdapter<AuthorityData> =
        moshi.adapter(AuthorityData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): DelegatedAuthorityForSecondaryUser {
        var data: AuthorityData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data = authorityDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (data != null) {
            DelegatedAuthorityForSecondaryUser(data)
        } else {
            // Reached when the object had no "data" key at all, as in {} or {"other":1}; an
            // explicit null has already failed inside the loop.
            throw Util.missingProperty("data_", "data", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: DelegatedAuthorityForSecondaryUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        authorityDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DelegatedAuthorityForSecondaryUser"})"
    }
}
