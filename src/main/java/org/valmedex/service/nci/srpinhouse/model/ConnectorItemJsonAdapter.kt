/*
 * Reads and writes ConnectorItem as a JSON object with six snake_case keys. fromJson walks the
 * object, dispatching each recognised name by its position in options. It reads the value through
 * one of three shared adapters and clears that position's bit in a mask. When all six keys are
 * found, the ordinary constructor runs. Otherwise a reflected default-argument constructor, looked
 * up once and cached, receives the mask so that keys not found keep their defaults. toJson always
 * emits all six keys in options order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectorItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConnectorItem>() {
    /**
     * A key's position in this list is the number its when branch receives and the mask bit it
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("standard",
        "max_amperage",
        "max_voltage",
        "id",
        "power",
        "power_type")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; a repeated lookup
     * under a race only stores the same value again.
     */
    @Volatile
    private var constructorRef:
            Constructor<ConnectorItem>? = null

    /**
     * Used for standard, id and powerType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "standard")

    /**
     * Used for both maxAmperage and maxVoltage.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxAmperage")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "power")

    override fun fromJson(reader: JsonReader): ConnectorItem {
        var standard: String? = null
        var maxAmperage: Int? = null
        var maxVoltage: Int? = null
        var id: String? = null
        var power: Double? = null
        var powerType: String? = null
        // -1 has all bits set, and the six branches clear bits 0 through 5.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    standard = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    maxAmperage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    maxVoltage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    power = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    powerType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name must be skipped before its value, or the reader would be
                    // left at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all six keys, the mask is 0xffffffc0. JSON holding only id and power clears bits 3
        // and 4, giving 0xffffffe7, so the other four fields take their defaults.
        return if (mask == 0xffffffc0.toInt()) {
            ConnectorItem(
                standard = standard,
                maxAmperage = maxAmperage,
                maxVoltage = maxVoltage,
                id = id,
                power = power,
                powerType = powerType
            )
        } else {
            val constructorRef = this.constructorRef ?: ConnectorItem::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask and a null marker.
            constructorRef.newInstance(
                standard,
                maxAmperage,
                maxVoltage,
                id,
                power,
                powerType,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConnectorItem?) {
        // A null item throws rather than writing JSON null; wrap the adapter with nullSafe() for
        // that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("standard")
        nullableStringAdapter.toJson(writer, value_.standard)

        writer.name("max_amperage")
        nullableIntAdapter.toJson(writer, value_.maxAmperage)

        writer.name("max_voltage")
        nullableIntAdapter.toJson(writer, value_.maxVoltage)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("power")
        nullableDoubleAdapter.toJson(writer, value_.power)

        writer.name("power_type")
        nullableStringAdapter.toJson(writer, value_.powerType)

        writer.endObject()
    }

    /**
     * Capacity 35 is exactly 21 + 13 + 1 characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ConnectorItem").append(')')
    }
}
