/*
 * Converts ChargingStationsFilter to and from a JSON object with the keys power, powerType,
 * open247 and openNow. fromJson reads the object in one pass. It matches each name to an index in
 * options, reads the value with the adapter for its type, and clears one bit of a mask. The mask
 * then picks either the plain constructor or a cached default-argument constructor. toJson writes
 * the same four keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargingStationsFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargingStationsFilter>() {
    /**
     * The index order here must match the when branches in fromJson, and index n clears mask bit
     * n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("power",
        "powerType",
        "open247",
        "openNow")

    /**
     * Found by reflection on first use and then reused; if two threads make the first call
     * together, each looks it up and stores the same constructor.
     */
    @Volatile
    private var constructorRef:
            Constructor<ChargingStationsFilter>? = null

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "power")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "powerType")

    /**
     * Shared by open247 and openNow.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "open247")

    override fun fromJson(reader: JsonReader): ChargingStationsFilter {
        var power: Double? = null
        var powerType: String? = null
        var open247: Boolean? = null
        var openNow: Boolean? = null
        // All bits start set, and each key found clears its bit. This happens even for an explicit
        // JSON null, so a null that is present overrides the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    power = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    powerType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    open247 = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    openNow = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // first and then its whole value, however deeply nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If all four keys are seen, only the low four bits are cleared, giving 0xfffffff0. If
        // only power and openNow are seen, the mask is 0xfffffff6, bits 1 and 2 stay set, and
        // powerType and open247 take their defaults.
        return if (mask == 0xfffffff0.toInt()) {
            ChargingStationsFilter(
                power = power,
                powerType = powerType,
                open247 = open247,
                openNow = openNow
            )
        } else {
            val constructorRef = this.constructorRef ?: ChargingStationsFilter::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { this.constructorRef = it }
            // The trailing int mask and null marker follow the calling form of the Kotlin
            // default-argument constructor.
            constructorRef.newInstance(
                power,
                powerType,
                open247,
                openNow,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChargingStationsFilter?) {
        // Null is rejected rather than written; callers that need null output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("power")
        nullableDoubleAdapter.toJson(writer, value_.power)

        writer.name("powerType")
        nullableStringAdapter.toJson(writer, value_.powerType)

        writer.name("open247")
        nullableBooleanAdapter.toJson(writer, value_.open247)

        writer.name("openNow")
        nullableBooleanAdapter.toJson(writer, value_.openNow)

        writer.endObject()
    }

    /**
     * 44 is the exact result length: 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChargingStationsFilter").append(')')
    }
}
