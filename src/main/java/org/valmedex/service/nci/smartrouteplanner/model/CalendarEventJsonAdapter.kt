/*
 * Converts CalendarEvent to and from a JSON object with five keys, all of them required. fromJson
 * collects values into local nullables chosen by selectName index, then builds the event after the
 * object closes; toJson writes the five keys in the same order as the options list. The delegate
 * adapters are looked up once, when this adapter is constructed.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class CalendarEventJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarEvent>() {

    /**
     * Index order must match the numbered when branches in fromJson.
     */
    private val options = JsonReader.Options.of("eventName", "eventDescription", "eventStartTime", "eventLocation", "allDayEvent")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "eventName")
    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in must have one
     * registered, or this lookup throws while the adapter is being constructed.
     */
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "eventStartTime")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "allDayEvent")

    /**
     * Any field fails on an explicit null with unexpectedNull as it is read, and on absence with
     * missingProperty after endObject. The absence checks run in constructor-argument order, so
     * with both eventName and allDayEvent absent, only eventName is reported.
     */
    override fun fromJson(reader: JsonReader): CalendarEvent {
        reader.beginObject()
        var eventName: String? = null
        var eventDescription: String? = null
        var eventStartTime: Date? = null
        var eventLocation: String? = null
        var allDayEvent: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName", "eventName", reader)
                1 -> eventDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventDescription", "eventDescription", reader)
                2 -> eventStartTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventStartTime", "eventStartTime", reader)
                3 -> eventLocation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventLocation", "eventLocation", reader)
                4 -> allDayEvent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allDayEvent", "allDayEvent", reader)
                -1 -> { // Unknown name, skip it.
                    // Unknown keys are skipped name first, then value, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CalendarEvent(
                eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
                eventDescription = eventDescription ?: throw Util.missingProperty("eventDescription", "eventDescription", reader),
                eventStartTime = eventStartTime ?: throw Util.missingProperty("eventStartTime", "eventStartTime", reader),
                eventLocation = eventLocation ?: throw Util.missingProperty("eventLocation", "eventLocation", reader),
                allDayEvent = allDayEvent ?: throw Util.missingProperty("allDayEvent", "allDayEvent", reader))
    }

    /**
     * Every CalendarEvent property is non-null, so all five keys are always written.
     */
    override fun toJson(writer: JsonWriter, value: CalendarEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventName")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("eventDescription")
        stringAdapter.toJson(writer, value.eventDescription)
        writer.name("eventStartTime")
        dateAdapter.toJson(writer, value.eventStartTime)
        writer.name("eventLocation")
        stringAdapter.toJson(writer, value.eventLocation)
        writer.name("allDayEvent")
        intAdapter.toJson(writer, value.allDayEvent)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length of the label: 21 characters for "GeneratedJsonAdapter(", 13 for
        // "CalendarEvent" and 1 for the closing parenthesis.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("CalendarEvent").append(')')
        }
    }

}
