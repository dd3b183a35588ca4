/*
 * Reads and writes CarAttributes with one shared nullable Int adapter for both keys. Each property
 * is optional: a missing key or an explicit null gives null without error, and unknown keys are
 * skipped.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CarAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<CarAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notificationTarget", "stopChargingTarget")
    /**
     * Named after notificationTarget but also used for stopChargingTarget.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "notificationTarget")

    override fun fromJson(reader: JsonReader): CarAttributes {
        reader.beginObject()
        var notificationTarget: Int? = null
        var stopChargingTarget: Int? = null
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of names in options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> notificationTarget = nullableIntAdapter.fromJson(reader)
                1 -> stopChargingTarget = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // There is no presence mask here, so a missing key and an explicit null both become null
        // and cannot be told apart afterwards.
        return CarAttributes(notificationTarget, stopChargingTarget)
    }

    override fun toJson(writer: JsonWriter, value_: CarAttributes?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("notificationTarget")
        nullableIntAdapter.toJson(writer, value_.notificationTarget)
        writer.name("stopChargingTarget")
        // A null target goes through the writer's null handling, which decides whether the key is
        // emitted.
        nullableIntAdapter.toJson(writer, value_.stopChargingTarget)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("CarAttributes").append(')')
        }.toString()
    }
}
