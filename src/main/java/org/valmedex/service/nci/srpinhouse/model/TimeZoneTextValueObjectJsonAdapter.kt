/*
 * Reads and writes TimeZoneTextValueObject as a JSON object with the keys "text", "time_zone" and
 * "value" using Moshi. fromJson matches each key against the options table. It decodes the two
 * strings with stringAdapter and the number with intAdapter, then builds the object only after the
 * whole JSON object has been read. toJson writes the same three keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeZoneTextValueObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeZoneTextValueObject>() {

    /**
     * The position of each key sets the index that the when in fromJson uses: 0 is text, 1 is
     * time_zone and 2 is value. If this list is reordered, those branches must be reordered too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("text", "time_zone", "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "value")

    override fun fromJson(reader: JsonReader): TimeZoneTextValueObject {
        reader.beginObject()
        var text: String? = null
        var timeZone: String? = null
        var value: Int? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that name and its value are
            // skipped so unknown fields do not stop parsing; if a key appears twice, the later
            // value wins.
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone", "time_zone", reader)
                2 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null fails at its own key with unexpectedNull. An absent key is caught
        // only here, after endObject, with missingProperty.
        return TimeZoneTextValueObject(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            timeZone = timeZone ?: throw Util.missingProperty("timeZone", "time_zone", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeZoneTextValueObject?) {
        // A null object is rejected here rather than written as JSON null; callers that need null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("time_zone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimeZoneTextValueObject)"
}
