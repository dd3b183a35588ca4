/*
 * Converts HvacScheduleSettings to and from JSON, covering its five constructor properties and
 * three inherited ones (id, type, vehicleVIN). The three inherited values are assigned after
 * construction, and only when their keys appear. A bit mask records which of the three defaulted
 * constructor parameters were present. When all three were present, the normal constructor is
 * called. Otherwise a reflective constructor is looked up once, cached, and given the mask so that
 * Kotlin fills in the missing defaults.
 */
package org.valmedex.service.nci.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class HvacScheduleSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HvacScheduleSettings>() {

    /**
     * The indices follow this order: 5 is "id" (stored as actionId) and 6 is "type" (stored as
     * actionType). The JSON names differ from the property names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dateTime", "mode", "nextDelayedHvacSession",
            "globalTargetTemperature", "schedules", "id", "type", "vehicleVIN")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "dateTime")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(), "globalTargetTemperature")

    private val nullableListOfHvacSchedulesAdapter:
            JsonAdapter<List<HvacSchedules>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            HvacSchedules::class.java),
        emptySet(),
        "schedules")

    /**
     * The field is volatile so that a cached constructor is visible to other threads. If two
     * threads race, each looks it up once, and both get an equivalent result.
     */
    @Volatile
    private var constructorRef:
            Constructor<HvacScheduleSettings>? = null

    override fun fromJson(reader: JsonReader): HvacScheduleSettings {
        var dateTime: String? = null
        var mode: String? = null
        var nextDelayedHvacSession: String? = null
        var globalTargetTemperature: Double? = null
        var schedules: List<HvacSchedules>? = null
        var actionType: String? = null
        var actionId: String? = null
        var vehicleVIN: String? = null
        // These flags tell an explicit JSON null apart from an absent key. A null that is present
        // still overwrites the inherited value, while an absent key leaves whatever the
        // constructor set.
        var actionTypeSet = false
        var actionIdSet = false
        var vehicleVINSet = false
        // The mask starts with all bits set (-1), meaning every defaulted parameter uses its
        // default. Reading one of the first three keys clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dateTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    nextDelayedHvacSession = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // This key and schedules leave the mask untouched because their parameters
                    // have no default. If they are absent, they are passed as null.
                    globalTargetTemperature = nullableDoubleAdapter.fromJson(reader)
                }
                4 -> {
                    schedules = nullableListOfHvacSchedulesAdapter.fromJson(reader)
                }
                5 -> {
                    actionId = nullableStringAdapter.fromJson(reader)
                    actionIdSet = true
                }
                6 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    actionTypeSet = true
                }
                7 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    vehicleVINSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localResult: HvacScheduleSettings
        // -8 is binary ...11111000, which means bits 0 to 2 are all cleared. That happens only
        // when dateTime, mode and nextDelayedHvacSession were all present.
        if (mask0 == -8) {
            localResult = HvacScheduleSettings(
                dateTime, mode, nextDelayedHvacSession,
                globalTargetTemperature, schedules)
        } else {
            // For example, if dateTime and mode are present but nextDelayedHvacSession is missing,
            // then mask0 = -1 & ~1 & ~2 = -4. Bit 2 is still set, so this path is taken and that
            // parameter gets its default.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = HvacScheduleSettings::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Double::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // There are seven arguments: five properties, then the mask, then the marker
            // parameter, which is passed as null.
            val arguments = arrayOfNulls<Any>(7)
            arguments[0] = dateTime
            arguments[1] = mode
            arguments[2] = nextDelayedHvacSession
            arguments[3] = globalTargetTemperature
            arguments[4] = schedules
            // The mask tells the default-argument constructor which parameters to replace with
            // their declared defaults. A zero bit means the supplied value is used.
            arguments[5] = mask0
            arguments[6] = null
            localResult = localConstructor.newInstance(*arguments)
        }
        // These assignments run after construction, so JSON values replace what the superclass
        // constructor set.
        if (actionIdSet) {
            localResult.actionId = actionId
        }
        if (actionTypeSet) {
            localResult.actionType = actionType
        }
        if (vehicleVINSet) {
            localResult.vehicleVIN = vehicleVIN
        }
        return localResult
    }

    /**
     * A null root value is rejected; nullSafe() must wrap this adapter to write null.
     */
    override fun toJson(writer: JsonWriter, value: HvacScheduleSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateTime")
        nullableStringAdapter.toJson(writer, value.dateTime)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value.mode)
        writer.name("nextDelayedHvacSession")
        nullableStringAdapter.toJson(writer, value.nextDelayedHvacSession)
        writer.name("globalTargetTemperature")
        nullableDoubleAdapter.toJson(writer, value.globalTargetTemperature)
        writer.name("schedules")
        nullableListOfHvacSchedulesAdapter.toJson(writer, value.schedules)
        // The inherited properties are written under the JSON names "id" and "type", matching
        // options indices 5 and 6, so output parsed back maps to the same properties.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value.vehicleVIN)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 42 is the exact length: "GeneratedJsonAdapter(" has 21 characters,
        // "HvacScheduleSettings" has 20 and ")" has 1.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("HvacScheduleSettings").append(')')
        }
    }
}
