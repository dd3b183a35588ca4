/*
 * Converts AvailabilityStatus to and from a JSON object with the two fields availableSpotsNumber
 * and usabilityStatus. Reading walks the object's keys, matches them against a prebuilt name table
 * and hands each value to an Int or String adapter obtained from Moshi at construction. JSON
 * nulls, missing fields and a null value to write all throw, and unknown keys are skipped. Writing
 * emits both fields in a fixed order.
 */
package org.valmedex.service.nci.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvailabilityStatusJsonAdapter(moshi: Moshi) : JsonAdapter<AvailabilityStatus>() {
    /**
     * The index of each name here is the number the when in fromJson matches on, so 0 goes to the
     * Int adapter and 1 to the String adapter; reordering these names would send values to the
     * wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("availableSpotsNumber", "usabilityStatus")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "availableSpotsNumber")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "usabilityStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AvailabilityStatus)"
    }

    override fun fromJson(reader: JsonReader): AvailabilityStatus {
        var availableSpotsNumber: Int? = null
        var usabilityStatus: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once rather than leaving the local unset;
                // if a key repeats, the last value read wins.
                0 -> availableSpotsNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableSpotsNumber", "availableSpotsNumber", reader)
                1 -> usabilityStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usabilityStatus", "usabilityStatus", reader)
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here, so
        // {"usabilityStatus":"x"} fails on availableSpotsNumber.
        return AvailabilityStatus(
                availableSpotsNumber = availableSpotsNumber ?: throw Util.missingProperty("availableSpotsNumber", "availableSpotsNumber", reader),
                usabilityStatus = usabilityStatus ?: throw Util.missingProperty("usabilityStatus", "usabilityStatus", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailabilityStatus?) {
        // Nullable values have to go through a nullSafe wrapper, because this adapter refuses null
        // instead of writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availableSpotsNumber")
        intAdapter.toJson(writer, value.availableSpotsNumber)
        writer.name("usabilityStatus")
        stringAdapter.toJson(writer, value.usabilityStatus)
        writer.endObject()
    }
}
