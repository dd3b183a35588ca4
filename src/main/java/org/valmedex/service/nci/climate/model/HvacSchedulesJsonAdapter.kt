/*
 * Converts HvacSchedules to and from JSON with Moshi. The options table maps each known key to an
 * index that fromJson switches on, and per-type delegate adapters do the actual reading and
 * writing. While reading, a bitmask records which properties with defaults were present. If all of
 * them were, the plain constructor is called; otherwise a constructor that fills in defaults is
 * looked up by reflection once, cached in constructorRef and reused.
 */
package org.valmedex.service.nci.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class HvacSchedulesJsonAdapter(

    moshi: Moshi
) : JsonAdapter<HvacSchedules>() {
    /**
     * The order here fixes the indexes selectName returns, 0 for id up to 9 for sunday, so any
     * change must be mirrored in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "activated",
        "targetTemperature",
        "monday",
        "tuesday",
        "wednesday",
        "thursday",
        "friday",
        "saturday",
        "sunday"
    )

    /* ktlint-disable no-multi-spaces */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * Built for primitive boolean, so JSON null never becomes a valid value here.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "activated"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "targetTemperature"
    )

    /**
     * One adapter serves all seven weekday properties, although the field name it is created with
     * is "monday".
     */
    private val nullableHvacScheduleDayAdapter: JsonAdapter<HvacScheduleDay?> =
        moshi.adapter(
            HvacScheduleDay::class.java,
            emptySet(),
            "monday"
        )
    /* ktlint-enable no-multi-spaces */

    /** Cached constructor taking the default-value mask, resolved on first use. */
    @Volatile
    private var constructorRef: Constructor<HvacSchedules>? = null

    /** {@inheritDoc}  */
    override fun fromJson(reader: JsonReader): HvacSchedules {
        // Every bit starts set, and each defaulted property clears its own bit when read:
        // activated is bit 1 (2), and so on up to sunday at bit 9 (512). Bit 0 belongs to id,
        // which has no default and is never cleared.
        var mask = -1
        var id: Int? = null
        // If the key is absent, this placeholder is never used, because bit 1 stays set and the
        // constructor's default applies.
        var activated: Boolean? = false
        var targetTemperature: Double? = null
        var monday: HvacScheduleDay? = null
        var tuesday: HvacScheduleDay? = null
        var wednesday: HvacScheduleDay? = null
        var thursday: HvacScheduleDay? = null
        var friday: HvacScheduleDay? = null
        var saturday: HvacScheduleDay? = null
        var sunday: HvacScheduleDay? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> {
                    // A null result is rejected with a JsonDataException naming the property
                    // instead of falling back to the default.
                    activated = booleanAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("activated", "activated", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    targetTemperature = nullableDoubleAdapter.fromJson(
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    monday = nullableHvacScheduleDayAdapter.fromJson(
                        reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    tuesday = nullableHvacScheduleDayAdapter.fromJson(
                        reader
                    )
                    mask = mask and 16.inv()
                }
                5 -> {
                    wednesday = nullableHvacScheduleDayAdapter.fromJson(
                        reader
                    )
                    mask = mask and 32.inv()
                }
                6 -> {
                    thursday = nullableHvacScheduleDayAdapter.fromJson(
                        reader
                    )
                    mask = mask and 64.inv()
                }
                7 -> {
                    friday = nullableHvacScheduleDayAdapter.fromJson(
                        reader
                    )
                    mask = mask and 128.inv()
                }
                8 -> {
                    saturday = nullableHvacScheduleDayAdapter.fromJson(
                        reader
                    )
                    mask = mask and 256.inv()
                }
                9 -> {
                    sunday = nullableHvacScheduleDayAdapter.fromJson(
                        reader
                    )
                    mask = mask and 512.inv()
                }
                -1 -> {
                    // Names not in options give -1. The name and its whole value, including any
                    // nested content, are skipped, so unknown keys don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1023 is -1 with bits 1 to 9 cleared (2+4+…+512 = 1022), meaning all nine defaulted keys
        // were present. A body with only id and activated leaves -1 & ~2 = -3 and takes the
        // reflective path.
        return if (mask == -1023) {
            HvacSchedules(
                id = id,
                activated = activated!!,
                targetTemperature = targetTemperature,
                monday = monday,
                tuesday = tuesday,
                wednesday = wednesday,
                thursday = thursday,
                friday = friday,
                saturday = saturday,
                sunday = sunday
            )
        } else {
            // Threads that arrive together before the cache is set may each look up the
            // constructor; each stores an equivalent Constructor.
            var localConstructor: Constructor<HvacSchedules>? = constructorRef
            // The lookup targets the constructor taking the ten properties, an int mask and
            // Moshi's marker, so the parameter types must match the properties exactly.
            if (localConstructor == null) {
                /* ktlint-disable max-line-length */
                localConstructor = HvacSchedules::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaObjectType,
                    HvacScheduleDay::class.java,
                    HvacScheduleDay::class.java,
                    HvacScheduleDay::class.java,
                    HvacScheduleDay::class.java,
                    HvacScheduleDay::class.java,
                    HvacScheduleDay::class.java,
                    HvacScheduleDay::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                /* ktlint-enable max-line-length */

                /* ktlint-disable max-line-length */
                localConstructor.also { this.constructorRef = it }
                /* ktlint-enable max-line-length */
            }
            // Set mask bits make the constructor use declared defaults for those slots, so the
            // nulls passed there for missing days are replaced. The trailing null fills the marker
            // parameter.
            localConstructor!!.newInstance(
                id,
                activated,
                targetTemperature,
                monday,
                tuesday,
                wednesday,
                thursday,
                friday,
                saturday,
                sunday,
                mask,
                null
            )
        }
    }

    /** {@inheritDoc}  */
    override fun toString(): String = "GeneratedJsonAdapter(HvacSchedules)"

    /** {@inheritDoc}  */
    override fun toJson(writer: JsonWriter, value: HvacSchedules?) {
        // Null is refused here; callers that need null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All ten names are written every time in a fixed order, including null values. Whether a
        // null entry appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("activated")
        booleanAdapter.toJson(writer, value.activated)
        writer.name("targetTemperature")
        nullableDoubleAdapter.toJson(writer, value.targetTemperature)
        writer.name("monday")
        nullableHvacScheduleDayAdapter.toJson(writer, value.monday)
        writer.name("tuesday")
        nullableHvacScheduleDayAdapter.toJson(writer, value.tuesday)
        writer.name("wednesday")
        nullableHvacScheduleDayAdapter.toJson(writer, value.wednesday)
        writer.name("thursday")
        nullableHvacScheduleDayAdapter.toJson(writer, value.thursday)
        writer.name("friday")
        nullableHvacScheduleDayAdapter.toJson(writer, value.friday)
        writer.name("saturday")
        nullableHvacScheduleDayAdapter.toJson(writer, value.saturday)
        writer.name("sunday")
        nullableHvacScheduleDayAdapter.toJson(writer, value.sunday)
        writer.endObject()
    }
}
