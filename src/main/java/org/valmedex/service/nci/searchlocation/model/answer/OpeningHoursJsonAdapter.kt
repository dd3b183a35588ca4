/*
 * Reads and writes OpeningHours as a JSON object whose only known key is open_now, a boolean that
 * may be null.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpeningHoursJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpeningHours>() {
    /**
     * selectName gives 0 for open_now and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("open_now")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "openNow")

    /**
     * Returns OpeningHours(null) for an empty object or one without open_now; other keys are
     * skipped with their values, and a repeated open_now keeps the last one.
     */
    override fun fromJson(reader: JsonReader): OpeningHours {
        var openNow: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> openNow = nullableBooleanAdapter.fromJson(reader)
            -1 -> {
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

    /**
     * After refusing a null OpeningHours, writes the single name open_now.
     */
    override fun toJson(writer: JsonWriter, value_: OpeningHours?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("open_now")
        nullableBooleanAdapter.toJson(writer, value_.openNow)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OpeningHours)"
}
