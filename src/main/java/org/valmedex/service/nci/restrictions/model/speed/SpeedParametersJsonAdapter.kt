/*
 * Converts SpeedParameters to and from a JSON object whose only known key is speedLimit. Reading
 * skips any other key, and when speedLimit is absent it falls back to the constructor default, so
 * the result depends on the unit setting at parse time. Writing a non-null value produces an
 * object with exactly one key, speedLimit.
 */
package org.valmedex.service.nci.restrictions.model.speed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SpeedParametersJsonAdapter(moshi: Moshi) : JsonAdapter<SpeedParameters?>() {

    private val options: JsonReader.Options = JsonReader.Options.of("speedLimit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        kotlin.collections.emptySet(), "speedLimit"
    )

    override fun fromJson(reader: JsonReader): SpeedParameters {
        var speedLimit: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here ends in an exception instead of the default, and a repeated key
                // keeps its last value because each occurrence reassigns the local.
                0 -> speedLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "speedLimit",
                    "speedLimit",
                    reader
                )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without a value the constructor default (unit dependent) applies
        return speedLimit?.let { SpeedParameters(speedLimit = it) } ?: SpeedParameters()

    }

    override fun toJson(writer: JsonWriter, value_: SpeedParameters?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("speedLimit")
        intAdapter.toJson(writer, value_.speedLimit)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the text: 21 characters of prefix, 15 of the class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SpeedParameters").append(')')
    }

}
