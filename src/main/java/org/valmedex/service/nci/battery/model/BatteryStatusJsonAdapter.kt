/*
 * Converts BatteryStatus to and from JSON objects with Moshi, one field at a time. fromJson reads
 * each recognised key through one of three shared nullable adapters. It records in a bit mask
 * which of the seventeen constructor properties arrived. It then builds the object either through
 * the primary constructor or through Kotlin's defaults constructor, which is looked up by
 * reflection and cached. The keys id, type and vehicleVIN are not constructor parameters; they are
 * assigned to the new object afterwards, and only when the key appeared.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatteryStatusJsonAdapter(moshi: Moshi) : JsonAdapter<BatteryStatus>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on that order. Inserting or reordering a name without renumbering the
     * branches would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastUpdateTime", "batteryLevel", "batteryBarLevel", "batteryTemperature", "batteryAutonomy", "rangeHvacOn", "rangeHvacOff", "plugStatus", "chargingStatus", "chargePower", "chargingRemainingTime", "vehiclePlugTimestamp", "vehicleUnplugTimestamp", "instantaneousPower", "batteryCapacity", "batteryRemainingAmount", "batteryAvailableEnergy", "id", "type", "vehicleVIN")
    /**
     * One adapter per value type is shared by every property of that type; the name passed here is
     * that of the first property using it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastUpdateTime")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "batteryLevel")
    /**
     * chargingStatus is the only property read as Float; all other numeric fields go through the
     * Int adapter.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "chargingStatus")

    @Volatile
    private var constructorRef: Constructor<BatteryStatus>? = null

    /**
     * Keys not listed in options are skipped with their values. A key that appears twice keeps its
     * last value. An explicit JSON null is stored as null and still counts as present.
     */
    override fun fromJson(reader: JsonReader): BatteryStatus {
        reader.beginObject()
        var lastUpdateTime: String? = null
        var batteryLevel: Int? = null
        var batteryBarLevel: Int? = null
        var batteryTemperature: Int? = null
        var batteryAutonomy: Int? = null
        var rangeHvacOn: Int? = null
        var rangeHvacOff: Int? = null
        var plugStatus: Int? = null
        var chargingStatus: Float? = null
        var chargePower: Int? = null
        var chargingRemainingTime: Int? = null
        var vehiclePlugTimestamp: String? = null
        var vehicleUnplugTimestamp: String? = null
        var instantaneousPower: Int? = null
        var batteryCapacity: Int? = null
        var batteryRemainingAmount: Int? = null
        var batteryAvailableEnergy: Int? = null
        var actionId: String? = null
        var actionIdSet = false
        var actionType: String? = null
        var actionTypeSet = false
        var vehicleVIN: String? = null
        var vehicleVINSet = false
        // Bit i stays set while the property at option index i (0 to 16) has not been seen, and
        // each branch below clears its bit. Example: input holding only batteryLevel clears bit 1,
        // leaving mask0 = -1 and ~0x2 = -3.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { lastUpdateTime = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }
                1 -> { batteryLevel = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                2 -> { batteryBarLevel = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }
                3 -> { batteryTemperature = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                4 -> { batteryAutonomy = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                5 -> { rangeHvacOn = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
                6 -> { rangeHvacOff = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x40.inv() }
                7 -> { plugStatus = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x80.inv() }
                8 -> { chargingStatus = nullableFloatAdapter.fromJson(reader); mask0 = mask0 and 0x100.inv() }
                9 -> { chargePower = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x200.inv() }
                10 -> { chargingRemainingTime = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x400.inv() }
                11 -> { vehiclePlugTimestamp = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x800.inv() }
                12 -> { vehicleUnplugTimestamp = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x1000.inv() }
                13 -> { instantaneousPower = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x2000.inv() }
                14 -> { batteryCapacity = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x4000.inv() }
                15 -> { batteryRemainingAmount = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x8000.inv() }
                16 -> { batteryAvailableEnergy = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x10000.inv() }
                // These three keys have no mask bit; the separate flags record presence so that a
                // missing key can be told apart from an explicit null.
                17 -> { actionId = nullableStringAdapter.fromJson(reader); actionIdSet = true }
                18 -> { actionType = nullableStringAdapter.fromJson(reader); actionTypeSet = true }
                19 -> { vehicleVIN = nullableStringAdapter.fromJson(reader); vehicleVINSet = true }
            }
        }
        reader.endObject()

        val result: BatteryStatus
        // All 17 constructor properties were present: call the primary constructor directly,
        // otherwise go through the synthetic defaults constructor with the presence mask.
        if (mask0 == -131072) {
            // -131072 is -1 with bits 0 through 16 cleared (~0x1FFFF), so this branch runs only
            // when all 17 constructor keys were read.
            result = BatteryStatus(
                lastUpdateTime, batteryLevel, batteryBarLevel, batteryTemperature,
                batteryAutonomy, rangeHvacOn, rangeHvacOff, plugStatus,
                chargingStatus, chargePower, chargingRemainingTime, vehiclePlugTimestamp,
                vehicleUnplugTimestamp, instantaneousPower, batteryCapacity, batteryRemainingAmount,
                batteryAvailableEnergy
            )
        } else {
            // The volatile field is read once into a local, so the null check and the later use
            // see the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list is the 17 boxed property types in declaration order, then a
                // primitive int for the mask, then the marker type. It must match the
                // BatteryStatus constructor exactly, or getDeclaredConstructor throws
                // NoSuchMethodException.
                localConstructor = BatteryStatus::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Kotlin's defaults constructor applies the declared default for each parameter whose
            // mask bit is still set and uses the passed argument otherwise. With mask0 = -3, only
            // batteryLevel comes from the JSON. The marker argument is always null.
            result = localConstructor!!.newInstance(
                lastUpdateTime, batteryLevel, batteryBarLevel, batteryTemperature,
                batteryAutonomy, rangeHvacOn, rangeHvacOff, plugStatus,
                chargingStatus, chargePower, chargingRemainingTime, vehiclePlugTimestamp,
                vehicleUnplugTimestamp, instantaneousPower, batteryCapacity, batteryRemainingAmount,
                batteryAvailableEnergy,
                mask0, null
            )
        }
        // These are skipped for missing keys, so the object's own initial values remain.
        if (actionIdSet) result.actionId = actionId
        if (actionTypeSet) result.actionType = actionType
        if (vehicleVINSet) result.vehicleVIN = vehicleVIN
        return result
    }

    /**
     * Writes every property under its JSON key, with actionId and actionType going out as id and
     * type, the names fromJson reads. Null values pass through the writer's own null handling, so
     * whether their keys appear depends on its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BatteryStatus?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("lastUpdateTime"); nullableStringAdapter.toJson(writer, value_.lastUpdateTime)
        writer.name("batteryLevel"); nullableIntAdapter.toJson(writer, value_.batteryLevel)
        writer.name("batteryBarLevel"); nullableIntAdapter.toJson(writer, value_.batteryBarLevel)
        writer.name("batteryTemperature"); nullableIntAdapter.toJson(writer, value_.batteryTemperature)
        writer.name("batteryAutonomy"); nullableIntAdapter.toJson(writer, value_.batteryAutonomy)
        writer.name("rangeHvacOn"); nullableIntAdapter.toJson(writer, value_.rangeHvacOn)
        writer.name("rangeHvacOff"); nullableIntAdapter.toJson(writer, value_.rangeHvacOff)
        writer.name("plugStatus"); nullableIntAdapter.toJson(writer, value_.plugStatus)
        writer.name("chargingStatus"); nullableFloatAdapter.toJson(writer, value_.chargingStatus)
        writer.name("chargePower"); nullableIntAdapter.toJson(writer, value_.chargePower)
        writer.name("chargingRemainingTime"); nullableIntAdapter.toJson(writer, value_.chargingRemainingTime)
        writer.name("vehiclePlugTimestamp"); nullableStringAdapter.toJson(writer, value_.vehiclePlugTimestamp)
        writer.name("vehicleUnplugTimestamp"); nullableStringAdapter.toJson(writer, value_.vehicleUnplugTimestamp)
        writer.name("instantaneousPower"); nullableIntAdapter.toJson(writer, value_.instantaneousPower)
        writer.name("batteryCapacity"); nullableIntAdapter.toJson(writer, value_.batteryCapacity)
        writer.name("batteryRemainingAmount"); nullableIntAdapter.toJson(writer, value_.batteryRemainingAmount)
        writer.name("batteryAvailableEnergy"); nullableIntAdapter.toJson(writer, value_.batteryAvailableEnergy)
        writer.name("id"); nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type"); nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN"); nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }

    /**
     * Names the adapter in debugging output; 35 only sizes the builder.
     */
    override fun toString(): String {
        return StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("BatteryStatus").append(')')
        }.toString()
    }
}
