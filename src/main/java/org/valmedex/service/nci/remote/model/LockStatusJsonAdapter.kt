/*
 * Converts LockStatus to and from JSON with Moshi, reading a flat object of up to 24 string
 * fields. fromJson walks the object once, mapping each key through the options table to a local
 * variable and clearing one bit of a mask for each of the 21 constructor parameters it meets. When
 * every parameter was seen it calls the plain constructor; otherwise it hands the mask to Kotlin's
 * defaults constructor, found by reflection once and then cached. The last three keys are not
 * constructor parameters and are assigned as properties afterwards. toJson writes the same keys in
 * table order.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every field, in both directions, goes through one shared String adapter; LockStatus is built
 * from 21 String constructor parameters plus three properties assigned after construction.
 */
class LockStatusJsonAdapter(moshi: Moshi) : JsonAdapter<LockStatus>() {

    /**
     * Reflection handle for the defaults constructor, filled on the first read that lacks a
     * parameter and reused afterwards; concurrent first reads may each look it up, and any one of
     * those results may end up cached.
     */
    @Volatile
    private var constructorRef: Constructor<LockStatus>? = null

    /**
     * Key table for selectName: a key's position here is its branch number in fromJson, so adding,
     * removing or reordering a key requires the when branches and mask bits to move with it.
     * Positions 0 to 20 are constructor parameters, 21 to 23 are properties.
     */
    private val options = JsonReader.Options.of(
        "lastUpdateTime",
        "lockStatus",
        "doorStatusFrontLeft",
        "doorStatusFrontRight",
        "doorStatusRearLeft",
        "doorStatusRearRight",
        "doorStatusDriver",
        "doorStatusPassenger",
        "engineHoodStatus",
        "hatchStatus",
        "doorLockStatusDriver",
        "doorLockStatusPassenger",
        "doorLockStatusRearLeft",
        "doorLockStatusRearRight",
        "sunroofStatus",
        "trunkLockStatus",
        "windowStatusFrontLeft",
        "windowStatusFrontRight",
        "windowStatusRearLeft",
        "windowStatusRearRight",
        "hazardLampStatus",
        "id",
        "type",
        "vehicleVIN"
    )

    /**
     * Single adapter reused for every field; its declared type allows null, so a JSON null reads
     * as null instead of failing.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastUpdateTime")


    /**
     * Reads one JSON object; keys may come in any order, unknown keys are skipped and a repeated
     * key keeps its last value. No key is required, so an empty object leaves every mask bit set
     * and every parameter is left to the defaults constructor.
     */
    override fun fromJson(reader: JsonReader): LockStatus {
        var lastUpdateTime: String? = null
        var doorStatusFrontLeft: String? = null
        var doorStatusFrontRight: String? = null
        var doorStatusRearLeft: String? = null
        var doorStatusRearRight: String? = null
        var engineHoodStatus: String? = null
        var hatchStatus: String? = null
        var lockStatus: String? = null
        // The keys id and type land in these two locals, which later feed the actionId and
        // actionType properties.
        var vehicleActionId: String? = null
        var vehicleActionType: String? = null
        var vehicleVIN: String? = null
        var hazardLampStatus: String? = null
        var doorStatusDriver: String? = null
        var doorStatusPassenger: String? = null
        var doorLockStatusDriver: String? = null
        var doorLockStatusPassenger: String? = null
        var doorLockStatusRearLeft: String? = null
        var doorLockStatusRearRight: String? = null
        var sunroofStatus: String? = null
        var trunkStatus: String? = null
        var windowStatusFrontLeft: String? = null
        var windowStatusFrontRight: String? = null
        var windowStatusRearLeft: String? = null
        var windowStatusRearRight: String? = null
        // A cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        // Separate flags for id, type and vehicleVIN because these are properties, not constructor
        // parameters, and need no mask bit; they record that a key appeared, not that its value
        // was non-null.
        var actionIdSet = false
        var actionTypeSet = false
        var vehicleVINSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed so the reader is positioned at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    lastUpdateTime = stringAdapter.fromJson(reader)
                    // Bit n stands for options index n; here bit 0 is cleared, so -1 (0xFFFFFFFF)
                    // becomes 0xFFFFFFFE. The bit clears even when the value is JSON null, so an
                    // explicit null replaces the parameter's default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    lockStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    doorStatusFrontLeft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    doorStatusFrontRight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    doorStatusRearLeft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    doorStatusRearRight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    doorStatusDriver = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    doorStatusPassenger = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    engineHoodStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    hatchStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    doorLockStatusDriver = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    doorLockStatusPassenger = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    doorLockStatusRearLeft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    doorLockStatusRearRight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    sunroofStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    // The key trunkLockStatus feeds the sixteenth constructor argument through
                    // this local.
                    trunkStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    windowStatusFrontLeft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    windowStatusFrontRight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    windowStatusRearLeft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    windowStatusRearRight = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    hazardLampStatus = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                // From here on the keys map to properties assigned after construction, so no mask
                // bit is touched.
                21 -> {
                    vehicleActionId = stringAdapter.fromJson(reader)
                    actionIdSet = true
                }
                22 -> {
                    vehicleActionType = stringAdapter.fromJson(reader)
                    actionTypeSet = true
                }
                23 -> {
                    vehicleVIN = stringAdapter.fromJson(reader)
                    vehicleVINSet = true
                }
            }
        }
        reader.endObject()
        val lockStatusInstance: LockStatus
        // -0x200000 is 0xFFE00000: bits 0 to 20 cleared and the untouched high bits 21 to 31 still
        // set. A missing lockStatus alone would leave 0xFFE00002 and send the read to the defaults
        // branch.
        if (mask0 == -0x200000) {
            // All 21 constructor parameters were present
            lockStatusInstance = LockStatus(
                lastUpdateTime, lockStatus, doorStatusFrontLeft, doorStatusFrontRight,
                doorStatusRearLeft, doorStatusRearRight, doorStatusDriver,
                doorStatusPassenger, engineHoodStatus, hatchStatus,
                doorLockStatusDriver,	doorLockStatusPassenger, doorLockStatusRearLeft,
                doorLockStatusRearRight, sunroofStatus, trunkStatus, windowStatusFrontLeft,
                windowStatusFrontRight, windowStatusRearLeft, windowStatusRearRight, hazardLampStatus
            )
        } else {
            // Use the synthetic defaults constructor so that missing parameters get their default values
            val localConstructor: Constructor<LockStatus> = constructorRef
                ?: LockStatus::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Each set bit in the mask tells the defaults constructor to ignore the matching
            // argument and use its default instead; the trailing null fills the marker parameter
            // slot.
            lockStatusInstance = localConstructor.newInstance(
                lastUpdateTime, lockStatus, doorStatusFrontLeft, doorStatusFrontRight,
                doorStatusRearLeft, doorStatusRearRight, doorStatusDriver,
                doorStatusPassenger, engineHoodStatus, hatchStatus,
                doorLockStatusDriver, doorLockStatusPassenger, doorLockStatusRearLeft,
                doorLockStatusRearRight, sunroofStatus, trunkStatus, windowStatusFrontLeft,
                windowStatusFrontRight, windowStatusRearLeft, windowStatusRearRight, hazardLampStatus,
                mask0, null
            )
        }
        // Properties are set only for keys that appeared, so an absent key leaves whatever the
        // constructed instance already holds, while a key sent as null writes null.
        if (actionIdSet) {
            lockStatusInstance.actionId = vehicleActionId
        }
        if (actionTypeSet) {
            lockStatusInstance.actionType = vehicleActionType
        }
        if (vehicleVINSet) {
            lockStatusInstance.vehicleVIN = vehicleVIN
        }
        return lockStatusInstance
    }

    /**
     * Writes all 24 keys in table order; null values are passed to the writer, whose
     * serializeNulls setting decides whether those names appear. A null LockStatus itself is
     * rejected; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: LockStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastUpdateTime")
        stringAdapter.toJson(writer, value_.lastUpdateTime)
        writer.name("lockStatus")
        stringAdapter.toJson(writer, value_.lockStatus)
        writer.name("doorStatusFrontLeft")
        stringAdapter.toJson(writer, value_.doorStatusFrontLeft)
        writer.name("doorStatusFrontRight")
        stringAdapter.toJson(writer, value_.doorStatusFrontRight)
        writer.name("doorStatusRearLeft")
        stringAdapter.toJson(writer, value_.doorStatusRearLeft)
        writer.name("doorStatusRearRight")
        stringAdapter.toJson(writer, value_.doorStatusRearRight)
        writer.name("doorStatusDriver")
        stringAdapter.toJson(writer, value_.doorStatusDriver)
        writer.name("doorStatusPassenger")
        stringAdapter.toJson(writer, value_.doorStatusPassenger)
        writer.name("engineHoodStatus")
        stringAdapter.toJson(writer, value_.engineHoodStatus)
        writer.name("hatchStatus")
        stringAdapter.toJson(writer, value_.hatchStatus)

        writer.name("doorLockStatusDriver")
        stringAdapter.toJson(writer, value_.doorLockStatusDriver)
        writer.name("doorLockStatusPassenger")
        stringAdapter.toJson(writer, value_.doorLockStatusPassenger)
        writer.name("doorLockStatusRearLeft")
        stringAdapter.toJson(writer, value_.doorLockStatusRearLeft)
        writer.name("doorLockStatusRearRight")
        stringAdapter.toJson(writer, value_.doorLockStatusRearRight)
        writer.name("sunroofStatus")
        stringAdapter.toJson(writer, value_.sunroofStatus)
        writer.name("trunkLockStatus")
        stringAdapter.toJson(writer, value_.trunkLockStatus)
        writer.name("windowStatusFrontLeft")
        stringAdapter.toJson(writer, value_.windowStatusFrontLeft)
        writer.name("windowStatusFrontRight")
        stringAdapter.toJson(writer, value_.windowStatusFrontRight)
        writer.name("windowStatusRearLeft")
        stringAdapter.toJson(writer, value_.windowStatusRearLeft)
        writer.name("windowStatusRearRight")
        stringAdapter.toJson(writer, value_.windowStatusRearRight)
        writer.name("hazardLampStatus")
        stringAdapter.toJson(writer, value_.hazardLampStatus)
        
        // Property names differ from the keys here: actionId is written as id and actionType as
        // type, matching indices 21 and 22 that fromJson reads back.
        writer.name("id")
        stringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        stringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }

    /**
     * Label only, for debugging output; it takes no part in reading or writing.
     */
    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("LockStatus").append(')')
            .toString()
    }
}
