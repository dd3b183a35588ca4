/*
 * Converts ChargeSchedulePost to and from a JSON object whose only recognised key is schedules. It
 * hands the array itself to a Moshi list adapter for ChargeSchedules, which is obtained once in
 * the constructor.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChargeSchedulePostJsonAdapter(moshi: Moshi): JsonAdapter<ChargeSchedulePost>() {

    private val options: JsonReader.Options = JsonReader.Options.of("schedules")

    /**
     * The parameterized type List<ChargeSchedules> lets Moshi pick the element adapter, so each
     * array item is parsed as a ChargeSchedules.
     */
    private val listOfChargeSchedulesAdapter: JsonAdapter<List<ChargeSchedules>> = moshi.adapter(Types.newParameterizedType(List::class.java, ChargeSchedules::class.java), emptySet(), "schedules")

    override fun fromJson(reader: JsonReader): ChargeSchedulePost {
        reader.beginObject()
        var schedules: List<ChargeSchedules>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    schedules = listOfChargeSchedulesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedules", "schedules", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing schedules key throws, while an empty array is accepted and gives an empty
        // list.
        return ChargeSchedulePost(
                schedules ?: throw Util.missingProperty("schedules", "schedules", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value: ChargeSchedulePost?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("schedules")
        listOfChargeSchedulesAdapter.toJson(writer, value.schedules)
        writer.endObject()
    }
    override fun toString(): String = "GeneratedJsonAdapter(${"ChargeSchedulePost"})"
}
