/*
 * Reads and writes NewEmail as a flat JSON object with one optional string property, newEmail, and
 * skips any other names. This flat shape differs from the nested data and attributes body that
 * NewEmail.createRequestBody builds.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewEmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewEmail>() {

    /**
     * selectName returns 0 for newEmail and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newEmail")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "newEmail")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("NewEmail").append(')')
        }

    override fun fromJson(reader: JsonReader): NewEmail {
        var newEmail: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null newEmail is accepted, and if the name appears twice the last value wins.
                0 -> newEmail = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName then skipValue drops the unknown pair entirely, so the loop
                    // continues at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing newEmail gives NewEmail(null), since the field is nullable and nothing is
        // rejected.
        return NewEmail(
            newEmail = newEmail
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewEmail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newEmail")
        nullableStringAdapter.toJson(writer, value_.newEmail)
        writer.endObject()
    }
}
