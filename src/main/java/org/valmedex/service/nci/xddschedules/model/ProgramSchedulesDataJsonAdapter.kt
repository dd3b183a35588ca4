/*
 * Converts ProgramSchedulesData to and from JSON for Moshi but handles only the outer "data" key.
 * The nested object is delegated to the adapter that Moshi supplies for ProgramSchedules. Reading
 * requires that key to be present and non-null and ignores every other key. Writing always emits
 * exactly one "data" member.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgramSchedulesDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramSchedulesData>() {
    /**
     * Pre-encoded names; selectName returns 0 for "data" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val programSchedulesAdapter: JsonAdapter<ProgramSchedules> = moshi.adapter(ProgramSchedules::class.java,
        emptySet(), "data")
    override fun fromJson(reader: JsonReader): ProgramSchedulesData {
        var data: ProgramSchedules? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data = this.programSchedulesAdapter.fromJson(reader)
                    if (data == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("data_", "data", reader)
                    }
                }
                else -> {
                    // An unmatched name is left unread by selectName, so skipName must consume it
                    // before skipValue drops its value; extra server fields therefore do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so an object such as {"other":1} is read fully and then fails
        // with missingProperty.
        if (data == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("data_", "data", reader)
        }
        return ProgramSchedulesData(data!!)
    }

    override fun toJson(writer: JsonWriter, value_: ProgramSchedulesData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.programSchedulesAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 exactly fits "GeneratedJsonAdapter(ProgramSchedulesData)": 21 + 20 + 1
        // characters.
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("ProgramSchedulesData").append(')').toString()
    }
}
