/*
 * Converts ChargingSpotsFilter to and from a JSON object with five fixed keys, using Moshi.
 * fromJson matches each key against the options table and hands its value to a child adapter for
 * that element type. It clears one bit of a mask for each key it sees. After the object closes,
 * the mask decides between a direct constructor call and a cached reflective constructor that
 * receives the mask. toJson always writes all five keys in the same order.
 */
package org.valmedex.service.nci.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChargingSpotsFilterJsonAdapter(moshi: Moshi) : JsonAdapter<ChargingSpotsFilter>() {
    /**
     * The index of each name here is the case number that selectName returns in fromJson, so
     * reordering these names changes which branch handles which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("availabilityFilterTypesList",
            "powerLevelFilterTypesList", "powerLevelStartValue", "powerLevelEndValue",
            "socketFilterTypesList")

    private val arrayListOfUsabilityStatusAdapter: JsonAdapter<ArrayList<UsabilityStatus>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            UsabilityStatus::class.java), emptySet(), "availabilityFilterTypesList")

    private val arrayListOfPowerLevelAdapter: JsonAdapter<ArrayList<PowerLevel>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, PowerLevel::class.java),
            emptySet(), "powerLevelFilterTypesList")

    /**
     * One Int adapter serves both powerLevelStartValue and powerLevelEndValue.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "powerLevelStartValue")

    private val arrayListOfPlugAdapter: JsonAdapter<ArrayList<Plug>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Plug::class.java),
            emptySet(), "socketFilterTypesList")

    @Volatile
    private var constructorRef: Constructor<ChargingSpotsFilter>? = null

    override fun fromJson(reader: JsonReader): ChargingSpotsFilter {
        // A zero here is only a placeholder, because a missing key leaves its mask bit set and
        // sends the call down the reflective path.
        var powerLevelStartValue = 0
        var powerLevelEndValue = 0

        reader.beginObject()
        // Starts with every bit set; cases 0 through 4 clear bits 0 through 4 in turn, so the mask
        // records which keys were read.
        var mask = -1
        var availabilityFilterTypesList: ArrayList<UsabilityStatus>? = null
        var powerLevelFilterTypesList: ArrayList<PowerLevel>? = null
        var socketFilterTypesList: ArrayList<Plug>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than being stored, so a list kept here is never
                    // null.
                    availabilityFilterTypesList = arrayListOfUsabilityStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("availabilityFilterTypesList",
                            "availabilityFilterTypesList", reader)

                    // Clears bit 0. The same pattern clears bit 1 for case 1, bit 2 for case 2,
                    // and so on up to bit 4 for case 4.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    powerLevelFilterTypesList = arrayListOfPowerLevelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("powerLevelFilterTypesList",
                            "powerLevelFilterTypesList", reader)

                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    powerLevelStartValue = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("powerLevelStartValue",
                            "powerLevelStartValue", reader)

                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    powerLevelEndValue = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("powerLevelEndValue",
                            "powerLevelEndValue", reader)

                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    socketFilterTypesList = arrayListOfPlugAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("socketFilterTypesList",
                            "socketFilterTypesList", reader)

                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well as the name, so the reader stays positioned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the low five bits cleared is -32, so this branch runs only when all five keys
        // were present and the `!!` assertions cannot fail. For example, JSON with only the first
        // two keys leaves mask -4, which takes the fallback.
        if (mask == -32) {
            // Call fastest constructor for common case
            @Suppress("UNCHECKED_CAST")
            return ChargingSpotsFilter(
                availabilityFilterTypesList!!,
                powerLevelFilterTypesList!!,
                powerLevelStartValue,
                powerLevelEndValue,
                socketFilterTypesList!!)
        }
        // Reflection fallback for when any argument is optional
        val constructor: Constructor<ChargingSpotsFilter> = this.constructorRef
                ?: ChargingSpotsFilter::class.java.getDeclaredConstructor(ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Kotlin's default-argument constructor takes the mask, uses the declared default for each
        // parameter whose bit is still set, and ignores the null or zero passed for it.
        return constructor.newInstance(
                availabilityFilterTypesList, // availabilityFilterTypesList: kotlin.collections.ArrayList<org.valmedex.service.nci.poi.model.UsabilityStatus>
                powerLevelFilterTypesList, // powerLevelFilterTypesList: kotlin.collections.ArrayList<org.valmedex.service.nci.poi.model.PowerLevel>
                powerLevelStartValue, // powerLevelStartValue: kotlin.Int
                powerLevelEndValue, // powerLevelEndValue: kotlin.Int
                socketFilterTypesList, // socketFilterTypesList: kotlin.collections.ArrayList<org.valmedex.service.nci.poi.model.Plug>
                mask, // mask0
                null // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value: ChargingSpotsFilter?) {
        // This adapter rejects null and does not write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("availabilityFilterTypesList")
        arrayListOfUsabilityStatusAdapter.toJson(writer, value.availabilityFilterTypesList)
        writer.name("powerLevelFilterTypesList")
        arrayListOfPowerLevelAdapter.toJson(writer, value.powerLevelFilterTypesList)
        writer.name("powerLevelStartValue")
        intAdapter.toJson(writer, value.powerLevelStartValue)
        writer.name("powerLevelEndValue")
        intAdapter.toJson(writer, value.powerLevelEndValue)
        writer.name("socketFilterTypesList")
        arrayListOfPlugAdapter.toJson(writer, value.socketFilterTypesList)
        writer.endObject()
    }

    /**
     * Used only as a readable name for this adapter, for example in Moshi error messages.
     */
    override fun toString(): String {
        return StringBuilder(41).run {
            append("GeneratedJsonAdapter(").append("ChargingSpotsFilter").append(')')
            toString()
        }
    }
}
