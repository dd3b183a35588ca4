/*
 * Reads and writes OpeningHours as a JSON object with the single key open_now, through a boxed
 * Boolean adapter. fromJson returns a null flag when the key is missing or null, or when only
 * unknown keys appear. toJson writes open_now from the flag held in the value.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpeningHoursJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpeningHours>() {
    private val options: JsonReader.Options = JsonReader.Options.of("open_now")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "openNow"
        )

    override fun fromJson(reader: JsonReader): OpeningHours {
        var openNow: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Only 0 or -1 can be returned because the options list holds one name; an extra key
            // such as "weekday_text" goes to the skip branch.
            when (reader.selectName(options)) {
                0 ->
                    openNow = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpeningHours(
            openNow = openNow
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OpeningHours?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("open_now")
        nullableBooleanAdapter.toJson(writer, value_.openNow)
        writer.endObject()
    }

    /**
     * 21 + 12 + 1 = 34 characters, the exact length of the built string.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OpeningHours").append(')')
    }
}
