/*
 * Converts SrpTimeZone values to and from JSON objects with six required properties: four strings
 * and two doubles. Reading walks the object's keys once. Each key is matched against a fixed name
 * table and decoded through one of two shared delegate adapters into a local nullable slot. The
 * slots are checked and the value is built only after the object closes. Writing emits all six
 * names in one fixed order through the same delegates, and an explicit JSON null fails differently
 * from an absent property.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SrpTimeZoneJsonAdapter(moshi: Moshi) : JsonAdapter<SrpTimeZone>() {
    /**
     * A name's position in this table is the index selectName returns, so it must stay in step
     * with the when branches in fromJson; reordering names here without reordering those cases
     * routes values into the wrong properties.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("vehicleUuid", "gpsLatitude", "gpsLongitude", "timezoneId", "offsets",
                       "lastUpdateTime")

    /**
     * One instance decodes and encodes all four string properties, not only vehicleUuid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                                                                   emptySet(), "vehicleUuid")

    /**
     * Likewise shared by gpsLatitude and gpsLongitude.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
                                                                   emptySet(), "gpsLatitude")

    /**
     * Keys may arrive in any order, and a repeated key simply overwrites the earlier value because
     * each branch assigns its slot again.
     */
    override fun fromJson(reader: JsonReader): SrpTimeZone {
        var vehicleUuid: String? = null
        var gpsLatitude: Double? = null
        var gpsLongitude: Double? = null
        var timezoneId: String? = null
        var offsets: String? = null
        var lastUpdateTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 when the key is not listed; in
            // the -1 case the name is still unread, so both it and its value must be skipped.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    vehicleUuid = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, while the reader is still
                    // positioned at this key, rather than being treated as a missing property.
                    if (vehicleUuid == null) {
                        throw Util.unexpectedNull("vehicleUuid", "vehicleUuid", reader)
                    }
                }
                1 -> {
                    gpsLatitude = this.doubleAdapter.fromJson(reader)
                    if (gpsLatitude == null) {
                        throw Util.unexpectedNull("gpsLatitude", "gpsLatitude",
                                             reader)
                    }
                }
                2 -> {
                    gpsLongitude = this.doubleAdapter.fromJson(reader)
                    if (gpsLongitude == null) {
                        throw Util.unexpectedNull("gpsLongitude", "gpsLongitude",
                                             reader)
                    }
                }
                3 -> {
                    timezoneId = this.stringAdapter.fromJson(reader)
                    if (timezoneId == null) {
                        throw Util.unexpectedNull("timezoneId", "timezoneId", reader)
                    }
                }
                4 -> {
                    offsets = this.stringAdapter.fromJson(reader)
                    if (offsets == null) {
                        throw Util.unexpectedNull("offsets", "offsets", reader)
                    }
                }
                5 -> {
                    lastUpdateTime = this.stringAdapter.fromJson(reader)
                    if (lastUpdateTime == null) {
                        throw Util.unexpectedNull("lastUpdateTime", "lastUpdateTime",
                                             reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object has been read, and the checks
        // run in argument order: for {"gpsLatitude": 1.0} the first error names vehicleUuid.
        return SrpTimeZone(
                vehicleUuid = vehicleUuid ?: throw Util.missingProperty("vehicleUuid", "vehicleUuid",
                                                                   reader),
                gpsLatitude = gpsLatitude ?: throw Util.missingProperty("gpsLatitude", "gpsLatitude",
                                                                   reader),
                gpsLongitude = gpsLongitude ?: throw Util.missingProperty("gpsLongitude", "gpsLongitude",
                                                                     reader),
                timezoneId = timezoneId ?: throw Util.missingProperty("timezoneId", "timezoneId", reader),
                offsets = offsets ?: throw Util.missingProperty("offsets", "offsets", reader),
                lastUpdateTime = lastUpdateTime ?: throw Util.missingProperty("lastUpdateTime",
                                                                         "lastUpdateTime", reader)
        )
    }

    /**
     * Writes every property unconditionally, always in the order vehicleUuid, gpsLatitude,
     * gpsLongitude, timezoneId, offsets, lastUpdateTime, regardless of the key order fromJson
     * accepted.
     */
    override fun toJson(writer: JsonWriter, value: SrpTimeZone?) {
        // A null top-level value is refused; positions that may hold null need this adapter
        // wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                                               "values.")
        }
        writer.beginObject()
        writer.name("vehicleUuid")
        this.stringAdapter.toJson(writer, value.vehicleUuid)
        writer.name("gpsLatitude")
        this.doubleAdapter.toJson(writer, value.gpsLatitude)
        writer.name("gpsLongitude")
        this.doubleAdapter.toJson(writer, value.gpsLongitude)
        writer.name("timezoneId")
        this.stringAdapter.toJson(writer, value.timezoneId)
        writer.name("offsets")
        this.stringAdapter.toJson(writer, value.offsets)
        writer.name("lastUpdateTime")
        this.stringAdapter.toJson(writer, value.lastUpdateTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SrpTimeZone)"
    }
}
