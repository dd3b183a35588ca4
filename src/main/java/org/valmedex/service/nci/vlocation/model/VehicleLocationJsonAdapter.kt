/*
 * Converts VehicleLocation to and from a JSON object with Moshi, passing each field's value to a
 * per-type adapter taken from the Moshi instance at construction. fromJson matches keys by index
 * against the options table. It tracks the constructor parameters it has seen in a bitmask and
 * tracks id, type and vehicleVIN with presence flags. It then builds the object through the plain
 * constructor or, when any constructor key was absent, through a reflective constructor, and
 * afterwards assigns the three mutable properties. toJson writes all eight keys in the same order,
 * and constructorRef caches the reflective constructor across calls.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleLocation>() {

    /**
     * The order of names fixes the index selectName returns, so cases 0 through 7 in fromJson
     * depend on it; inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastUpdateTime",
        "gpsLatitude",
        "gpsLongitude",
        "gpsDirection",
        "vehicleMoving",
        "id",
        "type",
        "vehicleVIN")

    /**
     * One nullable String adapter serves lastUpdateTime, id, type and vehicleVIN; the last
     * argument only labels the field in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lastUpdateTime")

    /**
     * Shared by both coordinates, which fromJson treats as non-null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "gpsLatitude")

    /**
     * Boxed types, so a JSON null is accepted and stored as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "gpsDirection")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "vehicleMoving")

    /**
     * Volatile so a constructor found on one thread is seen by others; two threads racing only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleLocation>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VehicleLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleLocation {
        var lastUpdateTime: String? = null
        // Coordinates start at 0.0 so the !! below cannot fail; when a coordinate key is absent
        // its mask bit stays set and the constructor's default is used instead of this 0.0.
        var gpsLatitude: Double? = 0.0
        var gpsLongitude: Double? = 0.0
        var gpsDirection: Double? = null
        var vehicleMoving: Int? = null
        var id: String? = null
        // The Set flags separate a key present with null from an absent key: an explicit null
        // overwrites the property, while an absent key leaves the value the constructor gave it.
        var idSet = false
        var type: String? = null
        var typeSet = false
        var vehicleVIN: String? = null
        var vehicleVINSet = false
        // Bit n is cleared once constructor parameter n has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lastUpdateTime = nullableStringAdapter.fromJson(reader)
                    // Bits 0 through 4 follow the constructor parameter order; here bit 0 marks
                    // lastUpdateTime as supplied.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    gpsLatitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gpsLatitude", "gpsLatitude", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    gpsLongitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gpsLongitude", "gpsLongitude", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    gpsDirection = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    vehicleMoving = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                6 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                7 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    vehicleVINSet = true
                }
                -1 -> {
                    // Unknown keys: both the name and its value are skipped so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: VehicleLocation
        // Example: all five keys present clears bits 0 to 4, leaving 0x1f.inv() = -32. If
        // gpsDirection is missing, bit 3 stays set, the mask is -24 and the else branch runs.
        if (mask0 == 0x1f.inv()) {
            result = VehicleLocation(
                lastUpdateTime = lastUpdateTime,
                gpsLatitude = gpsLatitude!!,
                gpsLongitude = gpsLongitude!!,
                gpsDirection = gpsDirection,
                vehicleMoving = vehicleMoving
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<VehicleLocation> = this.constructorRef
                ?: VehicleLocation::class.java.getDeclaredConstructor(String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the marker parameter.
            result = localConstructor.newInstance(lastUpdateTime, gpsLatitude, gpsLongitude,
                gpsDirection, vehicleMoving, mask0, null)
        }
        // These three are not constructor parameters; the JSON keys id and type land in actionId
        // and actionType.
        if (idSet) {
            result.actionId = id
        }
        if (typeSet) {
            result.actionType = type
        }
        if (vehicleVINSet) {
            result.vehicleVIN = vehicleVIN
        }
        return result
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: VehicleLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys match the options table, so output reads back through fromJson.
        writer.beginObject()
        writer.name("lastUpdateTime")
        nullableStringAdapter.toJson(writer, value_.lastUpdateTime)
        writer.name("gpsLatitude")
        doubleAdapter.toJson(writer, value_.gpsLatitude)
        writer.name("gpsLongitude")
        doubleAdapter.toJson(writer, value_.gpsLongitude)
        writer.name("gpsDirection")
        nullableDoubleAdapter.toJson(writer, value_.gpsDirection)
        writer.name("vehicleMoving")
        nullableIntAdapter.toJson(writer, value_.vehicleMoving)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }
}
