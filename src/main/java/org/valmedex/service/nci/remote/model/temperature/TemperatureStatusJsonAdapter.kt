/*
 * Converts `TemperatureStatus` objects to and from JSON objects for Moshi. All 21 properties are
 * constructor parameters. Reading gathers them into locals and clears one bit per key found, then
 * picks the plain constructor when all keys were present, or a cached reflective defaults
 * constructor otherwise. `hvacStatus` is the only value whose JSON null is rejected. Several JSON
 * key names differ from the property names, and both `options` and `toJson` use the same JSON
 * names, so written output reads back.
 */
package org.valmedex.service.nci.remote.model.temperature

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [TemperatureStatus]. Properties missing from the JSON input keep their
 * constructor defaults through the synthetic defaults constructor.
 */
class TemperatureStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TemperatureStatus>() {

    /**
     * The position of each name is both the `selectName` index and the bit number in `mask0`. The
     * names ending in "SeatControl", "HeaterControl", "DefrostMode" and "ClimateMode" fill
     * properties without those suffixes. `frontLeftSeatControl`, for example, fills
     * `frontLeftSeat`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "internalTemperature",
        "externalTemperature",
        "nextHvacStartDate",
        "nextTargetTemperature",
        "hvacStatus",
        "lastUpdateTime",
        "frontLeftSeatControl",
        "frontRightSeatControl",
        "rearLeftSeatControl",
        "rearRightSeatControl",
        "rearCenterSeatControl",
        "thirdLeftSeatControl",
        "thirdRightSeatControl",
        "steeringHeaterControl",
        "frontDefrostMode",
        "rearDefrostMode",
        "hvacDisplayClimateMode",
        "action",
        "targetTemperature",
        "startDateTime",
        "isClimateControlChecked"
    )

    /**
     * Shared by the three Float values: `internalTemperature`, `externalTemperature` and
     * `nextTargetTemperature`.
     */
    private val nullableFloatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "internalTemperature")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nextHvacStartDate")

    /**
     * Used only for `hvacStatus`. It is obtained the same way as the nullable one, so the explicit
     * null check in `fromJson` is what rejects a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "hvacStatus")

    /**
     * Shared by the eleven Int values, from `frontLeftSeat` through `hvacDisplayMode`. The label
     * argument names only the first of them.
     */
    private val nullableIntAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "frontLeftSeat")

    private val nullableDoubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "targetTemperature")

    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isClimateControlChecked")

    @Volatile
    private var constructorRef: Constructor<TemperatureStatus>? = null

    /**
     * Capacity 39 is the exact label length: 21 prefix characters, 17 for the type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TemperatureStatus").append(')')
    }

    /**
     * Every local starts as null. For each parameter, the mask bit alone tells a JSON null apart
     * from an absent key.
     */
    override fun fromJson(reader: JsonReader): TemperatureStatus {
        var internalTemperature: Float? = null
        var externalTemperature: Float? = null
        var nextHvacStartDate: String? = null
        var nextTargetTemperature: Float? = null
        var hvacStatus: String? = null
        var lastUpdateTime: String? = null
        var frontLeftSeat: Int? = null
        var frontRightSeat: Int? = null
        var rearLeftSeat: Int? = null
        var rearRightSeat: Int? = null
        var rearCenterSeat: Int? = null
        var thirdLeftSeat: Int? = null
        var thirdRightSeat: Int? = null
        var steeringHeater: Int? = null
        var frontDefrost: Int? = null
        var rearDefrost: Int? = null
        var hvacDisplayMode: Int? = null
        var action: String? = null
        var targetTemperature: Double? = null
        var startDateTime: String? = null
        var isClimateControlChecked: Boolean? = null
        // Starts with all 32 bits set. Only the low 21, one per entry in `options`, are ever
        // cleared; the upper 11 stay set.
        var mask0 = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields from the
                    // server do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    internalTemperature = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    externalTemperature = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    nextHvacStartDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    nextTargetTemperature = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    hvacStatus = stringAdapter.fromJson(reader)
                    // The bit is cleared before the null check. A null then throws anyway, so the
                    // order only matters when a value is present.
                    mask0 = mask0 and (1 shl 4).inv()
                    // Only an explicit JSON null fails here, with a `JsonDataException` that names
                    // the property, the JSON key and the reader's path. An absent `hvacStatus` key
                    // leaves bit 4 set, so the constructor's default is used instead.
                    if (hvacStatus == null) {
                        throw Util.unexpectedNull("hvacStatus", "hvacStatus", reader)
                    }
                }
                5 -> {
                    lastUpdateTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    // Repeated keys overwrite the earlier value; the bit stays cleared.
                    frontLeftSeat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    frontRightSeat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    rearLeftSeat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    rearRightSeat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    rearCenterSeat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    thirdLeftSeat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    thirdRightSeat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    steeringHeater = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    frontDefrost = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    rearDefrost = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    hvacDisplayMode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    targetTemperature = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    startDateTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    // A JSON null is stored as null here and, with the bit cleared, passed to the
                    // constructor as null instead of the default.
                    isClimateControlChecked = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
            }
        }

        // Fails if the object is not properly closed, so a truncated object never reaches
        // construction.
        reader.endObject()
        // 0xffe00000 has exactly the low 21 bits clear, so this branch needs every key present.
        // Bit 4 cleared plus the null check means `hvacStatus` is non-null here, which makes the
        // cast hold. Missing only `lastUpdateTime` leaves 0xffe00020, with bit 5 set, which takes
        // the defaults path.
        @Suppress("CAST_NEVER_SUCCEEDS")
        return if (mask0 == 0xffe00000.toInt()) {
            // Every property was present in the JSON, so the primary constructor is used.
            TemperatureStatus(
                internalTemperature = internalTemperature,
                externalTemperature = externalTemperature,
                nextHvacStartDate = nextHvacStartDate,
                nextTargetTemperature = nextTargetTemperature,
                hvacStatus = hvacStatus as String,
                lastUpdateTime = lastUpdateTime,
                frontLeftSeat = frontLeftSeat,
                frontRightSeat = frontRightSeat,
                rearLeftSeat = rearLeftSeat,
                rearRightSeat = rearRightSeat,
                rearCenterSeat = rearCenterSeat,
                thirdLeftSeat = thirdLeftSeat,
                thirdRightSeat = thirdRightSeat,
                steeringHeater = steeringHeater,
                frontDefrost = frontDefrost,
                rearDefrost = rearDefrost,
                hvacDisplayMode = hvacDisplayMode,
                action = action,
                targetTemperature = targetTemperature,
                startDateTime = startDateTime,
                isClimateControlChecked = isClimateControlChecked
            )
        } else {
            // Some properties were missing; the defaults constructor fills them in by the mask.
            val localConstructor: Constructor<TemperatureStatus> = this.constructorRef ?: TemperatureStatus::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                Float::class.javaObjectType,
                String::class.java,
                Float::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the declared parameter types in order: the 21 values, then `mask0`
            // as the primitive Int, then null for the marker. Absent keys pass null, and their set
            // bits make the constructor use its defaults.
            localConstructor.newInstance(
                internalTemperature,
                externalTemperature,
                nextHvacStartDate,
                nextTargetTemperature,
                hvacStatus,
                lastUpdateTime,
                frontLeftSeat,
                frontRightSeat,
                rearLeftSeat,
                rearRightSeat,
                rearCenterSeat,
                thirdLeftSeat,
                thirdRightSeat,
                steeringHeater,
                frontDefrost,
                rearDefrost,
                hvacDisplayMode,
                action,
                targetTemperature,
                startDateTime,
                isClimateControlChecked,
                mask0,
                null
            )
        }
    }

    /**
     * A null object is rejected rather than written as JSON null. All 21 keys are written in the
     * same order as `options`, including properties that hold null.
     */
    override fun toJson(writer: JsonWriter, value_: TemperatureStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internalTemperature")
        nullableFloatAdapter.toJson(writer, value_.internalTemperature)
        writer.name("externalTemperature")
        nullableFloatAdapter.toJson(writer, value_.externalTemperature)
        writer.name("nextHvacStartDate")
        nullableStringAdapter.toJson(writer, value_.nextHvacStartDate)
        writer.name("nextTargetTemperature")
        nullableFloatAdapter.toJson(writer, value_.nextTargetTemperature)
        writer.name("hvacStatus")
        // `hvacStatus` is written with the same adapter that reads it; the non-null rule applies
        // only when reading.
        stringAdapter.toJson(writer, value_.hvacStatus)
        writer.name("lastUpdateTime")
        nullableStringAdapter.toJson(writer, value_.lastUpdateTime)
        // Written under the JSON name `fromJson` matches, not the property name, so the object
        // reads back into `frontLeftSeat`. The same holds for the ten renamed keys below.
        writer.name("frontLeftSeatControl")
        nullableIntAdapter.toJson(writer, value_.frontLeftSeat)
        writer.name("frontRightSeatControl")
        nullableIntAdapter.toJson(writer, value_.frontRightSeat)
        writer.name("rearLeftSeatControl")
        nullableIntAdapter.toJson(writer, value_.rearLeftSeat)
        writer.name("rearRightSeatControl")
        nullableIntAdapter.toJson(writer, value_.rearRightSeat)
        writer.name("rearCenterSeatControl")
        nullableIntAdapter.toJson(writer, value_.rearCenterSeat)
        writer.name("thirdLeftSeatControl")
        nullableIntAdapter.toJson(writer, value_.thirdLeftSeat)
        writer.name("thirdRightSeatControl")
        nullableIntAdapter.toJson(writer, value_.thirdRightSeat)
        writer.name("steeringHeaterControl")
        nullableIntAdapter.toJson(writer, value_.steeringHeater)
        writer.name("frontDefrostMode")
        nullableIntAdapter.toJson(writer, value_.frontDefrost)
        writer.name("rearDefrostMode")
        nullableIntAdapter.toJson(writer, value_.rearDefrost)
        writer.name("hvacDisplayClimateMode")
        nullableIntAdapter.toJson(writer, value_.hvacDisplayMode)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("targetTemperature")
        nullableDoubleAdapter.toJson(writer, value_.targetTemperature)
        writer.name("startDateTime")
        nullableStringAdapter.toJson(writer, value_.startDateTime)
        writer.name("isClimateControlChecked")
        // The last key written. `endObject` below closes the object that `beginObject` opened, so
        // each call emits one complete JSON object.
        nullableBooleanAdapter.toJson(writer, value_.isClimateControlChecked)
        writer.endObject()
    }
}
