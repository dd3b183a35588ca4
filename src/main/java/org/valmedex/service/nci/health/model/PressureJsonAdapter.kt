/*
 * Converts Pressure to and from a JSON object with eight integer keys. fromJson reads keys in any
 * order, rejects a JSON null for any present key, skips unknown keys and records in a bitmask
 * which of the eight keys were seen. When all eight were seen it calls the Pressure constructor
 * directly. Otherwise it uses reflection to call the constructor Kotlin provides for default
 * arguments, so missing fields take PRESSURE_UNKNOWN. toJson writes all eight values in a fixed
 * order.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PressureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pressure>() {
    /**
     * A field's position in this list is both its selectName index and its mask bit, so flPressure
     * is bit 0 and rrStatus is bit 7. Reordering the list requires changing the when branches and
     * the mask shifts too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("flPressure", "frPressure", "rlPressure",
            "rrPressure", "flStatus", "frStatus", "rlStatus", "rrStatus")

    /**
     * One Int adapter serves all eight fields because they share a type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "flPressure")

    @Volatile
    private var constructorRef: Constructor<Pressure>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Pressure").append(')')
    }

    override fun fromJson(reader: JsonReader): Pressure {
        // The zeros are placeholders: a field whose key never arrives keeps its mask bit set, and
        // the constructor then ignores the placeholder and uses the declared default.
        var flPressure: Int? = 0
        var frPressure: Int? = 0
        var rlPressure: Int? = 0
        var rrPressure: Int? = 0
        var flStatus: Int? = 0
        var frStatus: Int? = 0
        var rlStatus: Int? = 0
        var rrStatus: Int? = 0
        // -1 has every bit set, and reading a field clears that field's bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws instead of falling back to the default.
                    flPressure = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flPressure",
                            "flPressure", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    frPressure = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frPressure",
                            "frPressure", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    rlPressure = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rlPressure",
                            "rlPressure", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    rrPressure = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rrPressure",
                            "rrPressure", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    flStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flStatus",
                            "flStatus", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    frStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frStatus",
                            "frStatus", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    rlStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rlStatus",
                            "rlStatus", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    rrStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rrStatus",
                            "rrStatus", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all cleared, that is, every key appeared at least once.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Pressure(
                flPressure = flPressure!!,
                frPressure = frPressure!!,
                rlPressure = rlPressure!!,
                rrPressure = rrPressure!!,
                flStatus = flStatus!!,
                frStatus = frStatus!!,
                rlStatus = rlStatus!!,
                rrStatus = rrStatus!!
            )
        } else {
            // Example: if only flPressure and rlStatus are present, bits 0 and 6 are cleared,
            // leaving mask 0xffffffbe. The constructor then keeps those two values and defaults
            // the other six.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    Pressure::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // The arguments are the eight values, then the mask, then null for the marker
            // parameter, matching the parameter types looked up above.
            return localConstructor.newInstance(
                flPressure,
                frPressure,
                rlPressure,
                rrPressure,
                flStatus,
                frStatus,
                rlStatus,
                rrStatus,
                mask0,
                null
            )
        }
    }

    /**
     * Writes keys in the same order as options; every value is a non-null Int.
     */
    override fun toJson(writer: JsonWriter, value_: Pressure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flPressure")
        intAdapter.toJson(writer, value_.flPressure)
        writer.name("frPressure")
        intAdapter.toJson(writer, value_.frPressure)
        writer.name("rlPressure")
        intAdapter.toJson(writer, value_.rlPressure)
        writer.name("rrPressure")
        intAdapter.toJson(writer, value_.rrPressure)
        writer.name("flStatus")
        intAdapter.toJson(writer, value_.flStatus)
        writer.name("frStatus")
        intAdapter.toJson(writer, value_.frStatus)
        writer.name("rlStatus")
        intAdapter.toJson(writer, value_.rlStatus)
        writer.name("rrStatus")
        intAdapter.toJson(writer, value_.rrStatus)
        writer.endObject()
    }
}
