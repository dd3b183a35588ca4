/*
 * Reads and writes ScheduleChangeEvent as a JSON object with one isChange key. The init block
 * prepares a one-name lookup table and a Boolean delegate. fromJson loops over every key and skips
 * unknown ones, while toJson writes the single key back. isChange is mandatory, so a missing key
 * throws an error.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleChangeEventJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleChangeEvent>() {

    private val options: JsonReader.Options
    private val isChangeAdapter: JsonAdapter<Boolean>

    override fun fromJson(reader: JsonReader): ScheduleChangeEvent? {

        var isChange: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A value that is not a boolean fails inside the delegate; a repeated key
                    // keeps the last value read.
                    isChange = isChangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChange", "isChange", reader)

                }
                else -> {

                }
            }
        }
        reader.endObject()
        // For example, {} or {"other":1} leaves isChange null, and the code reaches
        // missingProperty.
        if (isChange != null) {
            return ScheduleChangeEvent(isChange = isChange,)
        }

        else
        {
            throw Util.missingProperty("isChange", "isChange", reader);
        }
    }

    override fun toJson(writer: JsonWriter, value: ScheduleChangeEvent?) {
        // Only the event itself may not be null; wrap the adapter with nullSafe() to allow null
        // input.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isChange")
        isChangeAdapter.toJson(writer, value.isChange)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScheduleChangeEvent)"
    }


    /**
     * This name and the Options table must agree with the key that toJson writes.
     */
    init {
        val isChangeMoshiName = "isChange"
        options = JsonReader.Options.of(isChangeMoshiName)

        isChangeAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), isChangeMoshiName)
    }
}
