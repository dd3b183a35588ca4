/*
 * Converts between JSON objects and ChargeSchedules values for Moshi, using one adapter per value
 * type built once from the supplied Moshi instance. fromJson matches each name against a fixed
 * option list, stores the decoded value in a local variable and clears a bit in a mask for each
 * property that has a default. If every defaulted property appeared, it calls the primary
 * constructor directly. Otherwise it calls the synthetic defaults constructor, looked up by
 * reflection on first use and cached in a volatile field. toJson writes all nine names in a fixed
 * order.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargeSchedulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargeSchedules>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("id", "activated", "monday",
                    "tuesday", "wednesday", "thursday", "friday", "saturday",
                    "sunday")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "activated")

    /**
     * Built for a nullable type, so a JSON null for a day is stored as null and, unlike id and
     * activated, does not throw.
     */
    private val nullableChargeScheduleDayAdapter:
            JsonAdapter<ChargeScheduleDay?> =
            moshi.adapter(ChargeScheduleDay::class.java, emptySet(), "monday")

    /**
     * Starts as null and is set on the first fromJson call that needs defaults, so later calls
     * skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChargeSchedules>? = null

    override fun fromJson(reader: JsonReader): ChargeSchedules {
        // Kept nullable so that a missing id can be told apart from a value, and reported through
        // missingProperty.
        var id: Int? = null
        // Placeholder only: if activated is absent, its mask bit stays set and the constructor
        // uses the declared default instead of this false.
        var activated: Boolean = false
        var monday: ChargeScheduleDay? = null
        var tuesday: ChargeScheduleDay? = null
        var wednesday: ChargeScheduleDay? = null
        var thursday: ChargeScheduleDay? = null
        var friday: ChargeScheduleDay? = null
        var saturday: ChargeScheduleDay? = null
        var sunday: ChargeScheduleDay? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the matched name in options, or -1 when the name is not listed.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    activated = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("activated", "activated", reader)
                    // Bit 1 is activated and bits 2 to 8 are monday to sunday; id has no bit
                    // because it has no default and is checked separately.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    monday = nullableChargeScheduleDayAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    tuesday = nullableChargeScheduleDayAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    wednesday = nullableChargeScheduleDayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    thursday = nullableChargeScheduleDayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    friday = nullableChargeScheduleDayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    saturday = nullableChargeScheduleDayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    sunday = nullableChargeScheduleDayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x2 through 0x100 cleared is -1 and not 0x1FE, which equals -511, so this
        // holds only when activated and all seven days were read.
        if (mask0 == -511) {
            // All defaulted properties were present, so the primary constructor is used.
            return ChargeSchedules(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    activated = activated,
                    monday = monday,
                    tuesday = tuesday,
                    wednesday = wednesday,
                    thursday = thursday,
                    friday = friday,
                    saturday = saturday,
                    sunday = sunday
            )
        }
        // Absent properties fall back to their defaults through the synthetic constructor.
        val localConstructor: Constructor<ChargeSchedules> = this.constructorRef
                ?: ChargeSchedules::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        ChargeScheduleDay::class.java,
                        ChargeScheduleDay::class.java,
                        ChargeScheduleDay::class.java,
                        ChargeScheduleDay::class.java,
                        ChargeScheduleDay::class.java,
                        ChargeScheduleDay::class.java,
                        ChargeScheduleDay::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The mask bits still set, for example -5 when only id and monday were read, tell the
        // synthetic constructor which parameters take their defaults, and the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                activated,
                monday,
                tuesday,
                wednesday,
                thursday,
                friday,
                saturday,
                sunday,
                mask0,
                null
        )
    }

    /**
     * Null day values are passed to the nullable adapter rather than skipped, so every name is
     * written on each call.
     */
    override fun toJson(writer: JsonWriter, value: ChargeSchedules?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("activated")
        booleanAdapter.toJson(writer, value.activated)
        writer.name("monday")
        nullableChargeScheduleDayAdapter.toJson(writer, value.monday)
        writer.name("tuesday")
        nullableChargeScheduleDayAdapter.toJson(writer, value.tuesday)
        writer.name("wednesday")
        nullableChargeScheduleDayAdapter.toJson(writer, value.wednesday)
        writer.name("thursday")
        nullableChargeScheduleDayAdapter.toJson(writer, value.thursday)
        writer.name("friday")
        nullableChargeScheduleDayAdapter.toJson(writer, value.friday)
        writer.name("saturday")
        nullableChargeScheduleDayAdapter.toJson(writer, value.saturday)
        writer.name("sunday")
        nullableChargeScheduleDayAdapter.toJson(writer, value.sunday)
        writer.endObject()
    }

    /**
     * The capacity of 37 is only an initial buffer size for the builder.
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ChargeSchedules")
            append(')')
        }
    }
}
