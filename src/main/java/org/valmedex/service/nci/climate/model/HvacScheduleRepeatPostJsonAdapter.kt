/*
 * Converts HvacScheduleRepeatPost to and from a JSON object with thirteen fixed keys. Reading
 * walks the object once, matches each key by its position in the options table, and stores the
 * value in a local variable; then it builds the model from those locals. Writing emits the same
 * thirteen keys in the same order. Three delegate adapters are built once from the Moshi instance
 * passed to the constructor and shared by every call: one for Double, one reused for all twelve
 * Int fields, and one for the schedule list.
 */
package org.valmedex.service.nci.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HvacScheduleRepeatPostJsonAdapter(moshi: Moshi) : JsonAdapter<HvacScheduleRepeatPost>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must follow this order. A new key is appended here and given a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("globalTargetTemperature",
            "hvacStatus", "frontLeftSeatControl", "frontRightSeatControl", "rearLeftSeatControl",
            "rearRightSeatControl", "rearCenterSeatControl", "thirdLeftSeatControl",
            "thirdRightSeatControl", "steeringHeaterControl", "frontDefrostMode", "rearDefrostMode",
            "schedules")

    /**
     * Moshi's nullable adapter reads a JSON null as null and, when writing null, defers to the
     * writer, which omits the key unless serializeNulls is on.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "globalTargetTemperature")

    /**
     * A single adapter serves hvacStatus and all eleven seat, steering and defrost Int fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "hvacStatus")

    /**
     * The list type is built at runtime with Types because List<HvacSchedulesRepeat> has no class
     * literal of its own.
     */
    private val nullableListOfHvacSchedulesRepeatAdapter: JsonAdapter<List<HvacSchedulesRepeat>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HvacSchedulesRepeat::class.java),
                    emptySet(), "schedules")

    /**
     * Every field starts as null, so a key missing from the input leaves that property null. If a
     * key occurs twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): HvacScheduleRepeatPost {
        var globalTargetTemperature: Double? = null
        var hvacStatus: Int? = null
        var frontLeftSeatControl: Int? = null
        var frontRightSeatControl: Int? = null
        var rearLeftSeatControl: Int? = null
        var rearRightSeatControl: Int? = null
        var rearCenterSeatControl: Int? = null
        var thirdLeftSeatControl: Int? = null
        var thirdRightSeatControl: Int? = null
        var steeringHeaterControl: Int? = null
        var frontDefrostMode: Int? = null
        var rearDefrostMode: Int? = null
        var schedules: List<HvacSchedulesRepeat>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options; it is skipped so that extra server
            // fields do not stop parsing.
            when (reader.selectName(options)) {
                0 -> {
                    globalTargetTemperature = nullableDoubleAdapter.fromJson(reader)
                }
                1 -> {
                    hvacStatus = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    frontLeftSeatControl = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    frontRightSeatControl = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    rearLeftSeatControl = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    rearRightSeatControl = nullableIntAdapter.fromJson(reader)
                }
                6 -> {
                    rearCenterSeatControl = nullableIntAdapter.fromJson(reader)
                }
                7 -> {
                    thirdLeftSeatControl = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    thirdRightSeatControl = nullableIntAdapter.fromJson(reader)
                }
                9 -> {
                    steeringHeaterControl = nullableIntAdapter.fromJson(reader)
                }
                10 -> {
                    frontDefrostMode = nullableIntAdapter.fromJson(reader)
                }
                11 -> {
                    rearDefrostMode = nullableIntAdapter.fromJson(reader)
                }
                12 -> {
                    schedules = nullableListOfHvacSchedulesRepeatAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject is only reached after hasNext returns false, so it consumes the closing brace
        // of this same object.
        reader.endObject()
        // All thirteen properties are passed by name, so the call does not depend on the order of
        // the constructor's parameters.
        return HvacScheduleRepeatPost(
                globalTargetTemperature = globalTargetTemperature,
                hvacStatus = hvacStatus,
                frontLeftSeatControl = frontLeftSeatControl,
                frontRightSeatControl = frontRightSeatControl,
                rearLeftSeatControl = rearLeftSeatControl,
                rearRightSeatControl = rearRightSeatControl,
                rearCenterSeatControl = rearCenterSeatControl,
                thirdLeftSeatControl = thirdLeftSeatControl,
                thirdRightSeatControl = thirdRightSeatControl,
                steeringHeaterControl = steeringHeaterControl,
                frontDefrostMode = frontDefrostMode,
                rearDefrostMode = rearDefrostMode,
                schedules = schedules
        )
    }

    /**
     * The adapter does not accept a null root value. Callers that may pass null must use
     * nullSafe(), which writes a JSON null without calling this method.
     */
    override fun toJson(writer: JsonWriter, value: HvacScheduleRepeatPost?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null. Whether a null appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("globalTargetTemperature")
        nullableDoubleAdapter.toJson(writer, value.globalTargetTemperature)
        writer.name("hvacStatus")
        nullableIntAdapter.toJson(writer, value.hvacStatus)
        writer.name("frontLeftSeatControl")
        nullableIntAdapter.toJson(writer, value.frontLeftSeatControl)
        writer.name("frontRightSeatControl")
        nullableIntAdapter.toJson(writer, value.frontRightSeatControl)
        writer.name("rearLeftSeatControl")
        nullableIntAdapter.toJson(writer, value.rearLeftSeatControl)
        writer.name("rearRightSeatControl")
        nullableIntAdapter.toJson(writer, value.rearRightSeatControl)
        writer.name("rearCenterSeatControl")
        nullableIntAdapter.toJson(writer, value.rearCenterSeatControl)
        writer.name("thirdLeftSeatControl")
        nullableIntAdapter.toJson(writer, value.thirdLeftSeatControl)
        writer.name("thirdRightSeatControl")
        nullableIntAdapter.toJson(writer, value.thirdRightSeatControl)
        writer.name("steeringHeaterControl")
        nullableIntAdapter.toJson(writer, value.steeringHeaterControl)
        writer.name("frontDefrostMode")
        nullableIntAdapter.toJson(writer, value.frontDefrostMode)
        writer.name("rearDefrostMode")
        nullableIntAdapter.toJson(writer, value.rearDefrostMode)
        writer.name("schedules")
        nullableListOfHvacSchedulesRepeatAdapter.toJson(writer, value.schedules)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity matches the result exactly: "GeneratedJsonAdapter(" is 21 characters,
        // "HvacScheduleRepeatPost" is 22 and ")" is 1, for 44 in total.
        val sb = StringBuilder(44)
        sb.append("GeneratedJsonAdapter(").append("HvacScheduleRepeatPost").append(')')
        return sb.toString()
    }
}
