/*
 * Converts between JSON objects and ScheduleAttributes for Moshi. fromJson matches each key
 * against a fixed name table and decodes its value with one of the shared per-type adapters. It
 * records which constructor parameters appeared in a bit mask, and which of the three
 * post-construction properties appeared in flags. When every parameter with a default was present
 * it calls the primary constructor; otherwise it calls the default-arguments constructor through
 * reflection and caches it. toJson writes the same thirteen keys in table order.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduleAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleAttributes>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the when branches in fromJson and the bit assigned to each field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lastSettingsUpdateTimestamp",
        "delegatedActivated", "chargeModeRq", "chargeTimeStart", "chargeDuration",
        "preconditioningTemperature", "preconditioningHeatedStrgWheel", "preconditioningHeatedRightSeat",
        "preconditioningHeatedLeftSeat", "programs", "id", "type", "vehicleVIN"
    )

    /**
     * Non-null String adapter, used only for lastSettingsUpdateTimestamp, the one required
     * property; the other String fields share nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "lastSettingsUpdateTimestamp")

    /**
     * One Boolean adapter serves all four Boolean fields; the name argument only labels the
     * property in error messages.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "delegatedActivated")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "chargeModeRq")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "chargeDuration")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "preconditioningTemperature")

    /**
     * Decodes the programs array as a parameterized MutableList<ScheduleProgram>, delegating each
     * element to whatever adapter Moshi resolves for ScheduleProgram.
     */
    private val nullableMutableListOfScheduleProgramAdapter:
            JsonAdapter<MutableList<ScheduleProgram>?> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, ScheduleProgram::class.java),
        emptySet(), "programs")

    /**
     * Lazily holds the reflective default-arguments constructor. Two threads may both look it up
     * at once, but they store equal constructors, so either write can win.
     */
    @Volatile
    private var constructorRef: Constructor<ScheduleAttributes>? = null

    /**
     * A missing timestamp, or a JSON null for it, throws. An unknown key is skipped. A nullable
     * field set to JSON null still counts as present, so the null replaces the constructor
     * default.
     */
    override fun fromJson(reader: JsonReader): ScheduleAttributes {
        var lastSettingsUpdateTimestamp: String? = null
        var delegatedActivated: Boolean? = null
        var chargeModeRq: String? = null
        var chargeTimeStart: String? = null
        var chargeDuration: Int? = null
        var preconditioningTemperature: Double? = null
        var preconditioningHeatedStrgWheel: Boolean? = null
        var preconditioningHeatedRightSeat: Boolean? = null
        var preconditioningHeatedLeftSeat: Boolean? = null
        var programs: MutableList<ScheduleProgram>? = null
        var actionId: String? = null
        var hasActionId = false
        var actionType: String? = null
        var hasActionType = false
        var vehicleVIN: String? = null
        var hasVehicleVIN = false
        // Starts with every bit set. Bits 0x2 through 0x200 stand for constructor parameters 1 to
        // 9 and are cleared as their keys are read. Bit 0 is never cleared because the timestamp
        // has no default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with unexpectedNull, while an absent key
                    // fails later with missingProperty.
                    lastSettingsUpdateTimestamp =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastSettingsUpdateTimestamp", "lastSettingsUpdateTimestamp", reader)
                }

                1 -> {
                    delegatedActivated = nullableBooleanAdapter.fromJson(reader)
                    // 2.inv() is every bit except 0x2, so the AND clears only this field's bit and
                    // leaves the others as they were.
                    mask = mask and 2.inv()
                }

                2 -> {
                    chargeModeRq = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    chargeTimeStart = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    chargeDuration = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    preconditioningTemperature = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    preconditioningHeatedStrgWheel = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    preconditioningHeatedRightSeat = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    preconditioningHeatedLeftSeat = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    programs = nullableMutableListOfScheduleProgramAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    actionId = nullableStringAdapter.fromJson(reader)
                    // id, type and vehicleVIN are not constructor parameters, so a flag, not a
                    // mask bit, records that they were seen.
                    hasActionId = true
                }

                11 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    hasActionType = true
                }

                12 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    hasVehicleVIN = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // After reading there are two possible responses:
        // 1 -> all defaulted properties are present, so we can call the primary constructor
        // 2 -> some properties are missing, so we have to find the synthetic constructor and
        // call it with a flag mask
        return if (mask == -1023) {
            // Clearing all nine bits 0x2 to 0x200 (together 1022) from -1 leaves -1023. This
            // happens only when every defaulted property was in the JSON, so no defaults are
            // needed.
            ScheduleAttributes(
                lastSettingsUpdateTimestamp = lastSettingsUpdateTimestamp ?:
                    throw Util.missingProperty("lastSettingsUpdateTimestamp",
                        "lastSettingsUpdateTimestamp", reader),
                delegatedActivated = delegatedActivated,
                chargeModeRq = chargeModeRq,
                chargeTimeStart = chargeTimeStart,
                chargeDuration = chargeDuration,
                preconditioningTemperature = preconditioningTemperature,
                preconditioningHeatedStrgWheel = preconditioningHeatedStrgWheel,
                preconditioningHeatedRightSeat = preconditioningHeatedRightSeat,
                preconditioningHeatedLeftSeat = preconditioningHeatedLeftSeat,
                programs = programs
            )
        } else {
            // This is the Kotlin default-arguments constructor: the ten property types, then an
            // int mask and a DefaultConstructorMarker. Its parameter list must stay in step with
            // ScheduleAttributes' primary constructor.
            val localConstructor = constructorRef ?:
                ScheduleAttributes::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, MutableList::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
            // Set mask bits tell the constructor which parameters take their declared default. For
            // example, if only chargeModeRq is absent, bit 0x4 stays set and mask is -1019, so
            // only chargeModeRq takes its default. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                lastSettingsUpdateTimestamp ?: throw Util.missingProperty(
                    "lastSettingsUpdateTimestamp", "lastSettingsUpdateTimestamp", reader),
                delegatedActivated,
                chargeModeRq,
                chargeTimeStart,
                chargeDuration,
                preconditioningTemperature,
                preconditioningHeatedStrgWheel,
                preconditioningHeatedRightSeat,
                preconditioningHeatedLeftSeat,
                programs,
                mask,
                null
            )
        }.apply {
            // Assigns only keys that appeared, so an absent key keeps the value the class
            // initializes, while an explicit JSON null overwrites it with null.
            if (hasActionId) { this.actionId = actionId }
            if (hasActionType) { this.actionType = actionType }
            if (hasVehicleVIN) { this.vehicleVIN = vehicleVIN }
        }
    }

    /**
     * A null value is rejected here; wrapping the adapter with nullSafe() handles null before this
     * method runs.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduleAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastSettingsUpdateTimestamp")
        stringAdapter.toJson(writer, value_.lastSettingsUpdateTimestamp)
        writer.name("delegatedActivated")
        nullableBooleanAdapter.toJson(writer, value_.delegatedActivated)
        writer.name("chargeModeRq")
        nullableStringAdapter.toJson(writer, value_.chargeModeRq)
        writer.name("chargeTimeStart")
        nullableStringAdapter.toJson(writer, value_.chargeTimeStart)
        writer.name("chargeDuration")
        nullableIntAdapter.toJson(writer, value_.chargeDuration)
        writer.name("preconditioningTemperature")
        nullableDoubleAdapter.toJson(writer, value_.preconditioningTemperature)
        writer.name("preconditioningHeatedStrgWheel")
        nullableBooleanAdapter.toJson(writer, value_.preconditioningHeatedStrgWheel)
        writer.name("preconditioningHeatedRightSeat")
        nullableBooleanAdapter.toJson(writer, value_.preconditioningHeatedRightSeat)
        writer.name("preconditioningHeatedLeftSeat")
        nullableBooleanAdapter.toJson(writer, value_.preconditioningHeatedLeftSeat)
        writer.name("programs")
        nullableMutableListOfScheduleProgramAdapter.toJson(writer, value_.programs)
        // actionId and actionType are written under the JSON names id and type, matching the names
        // fromJson reads. Whether null fields appear in the output is up to the writer's
        // serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }

    /**
     * Gives a fixed label naming the target type, used when the adapter is printed.
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(")
            append("ScheduleAttributes")
            append(')')
        }
    }
}
