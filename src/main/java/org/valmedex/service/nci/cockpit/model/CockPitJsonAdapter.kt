/*
 * Converts CockPit to and from JSON through Moshi. fromJson matches each key against a fixed name
 * table, reads values with the shared primitive or boxed Double adapters, and records in a bitmask
 * which defaulted constructor parameters were present. It then calls either the primary
 * constructor or a cached reflective constructor that fills in Kotlin defaults. toJson writes all
 * eleven fields in one fixed order.
 */
package org.valmedex.service.nci.cockpit.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Kindly generated with the Moshi plugin (don't modify manually).
 */
@Suppress("NAME_SHADOWING", "DEPRECATION")
class CockPitJsonAdapter(moshi: Moshi): JsonAdapter<CockPit>() {
    /**
     * The position of each name here is the index selectName returns, so it must match the when
     * branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ecoScore", "fuelAutonomy",
            "fuelConsumption", "fuelEconomy", "fuelLevel", "fuelLowWarning", "fuelQuantity",
            "mileage", "totalMileage", "dueMileage", "engineOilDrainingRange")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "ecoScore")
    /**
     * The boxed Double type lets a JSON null come back as null instead of failing, which the three
     * nullable fields rely on.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "fuelAutonomy")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "fuelConsumption")
    /**
     * Cached after the first reflective lookup; if two threads race, each looks it up and the last
     * write wins.
     */
    @Volatile
    private var constructorRef: Constructor<CockPit>? = null

    override fun fromJson(reader: JsonReader): CockPit {
        // These starting values only reach CockPit when every defaulted field was read; otherwise
        // the defaults constructor ignores any slot whose mask bit is still set.
        var ecoScore: Int? = 0
        var fuelAutonomy: Double? = null
        var fuelConsumption: Double? = 0.0
        var fuelEconomy: Double? = 0.0
        var fuelLevel: Double? = 0.0
        var fuelLowWarning: Int? = 0
        var fuelQuantity: Double? = 0.0
        var mileage: Double? = 0.0
        var totalMileage: Double? = 0.0
        var dueMileage: Double? = null
        var engineOilDrainingRange: Double? = null
        // Bit i set means parameter i has not been read and should take its Kotlin default; all 32
        // bits start set.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ecoScore = intAdapter.fromJson(reader)
                    if (ecoScore == null) {
                        // A JSON null for a non-null field fails here, naming the field, instead
                        // of silently falling back to the default.
                        throw Util.unexpectedNull("ecoScore", "ecoScore", reader)
                    }
                    // Clears bit 0, marking ecoScore as supplied; each later branch clears the bit
                    // matching its index.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    fuelAutonomy = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    fuelConsumption = doubleAdapter.fromJson(reader)
                    if (fuelConsumption == null) {
                        throw Util.unexpectedNull("fuelConsumption", "fuelConsumption", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    fuelEconomy = doubleAdapter.fromJson(reader)
                    if (fuelEconomy == null) {
                        throw Util.unexpectedNull("fuelEconomy", "fuelEconomy", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    fuelLevel = doubleAdapter.fromJson(reader)
                    if (fuelLevel == null) {
                        throw Util.unexpectedNull("fuelLevel", "fuelLevel", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    fuelLowWarning = intAdapter.fromJson(reader)
                    if (fuelLowWarning == null) {
                        throw Util.unexpectedNull("fuelLowWarning", "fuelLowWarning", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    fuelQuantity = doubleAdapter.fromJson(reader)
                    if (fuelQuantity == null) {
                        throw Util.unexpectedNull("fuelQuantity", "fuelQuantity", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    mileage = doubleAdapter.fromJson(reader)
                    if (mileage == null) {
                        throw Util.unexpectedNull("mileage", "mileage", reader)
                    }
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    totalMileage = doubleAdapter.fromJson(reader)
                    if (totalMileage == null) {
                        throw Util.unexpectedNull("totalMileage", "totalMileage", reader)
                    }
                    mask = mask and 0xfffffeff.toInt()
                }
                // dueMileage and engineOilDrainingRange have no defaults, so they leave the mask
                // alone and stay null when absent.
                9 -> dueMileage = nullableDoubleAdapter.fromJson(reader)
                10 -> engineOilDrainingRange = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Equality holds only when bits 0 to 8, the nine defaulted fields, are all cleared. If
        // mileage (bit 7) is missing, the mask is 0xfffffe80 and the else branch runs.
        if (mask == 0xfffffe00.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be used directly
            return CockPit(
                    ecoScore = ecoScore!!,
                    fuelAutonomy = fuelAutonomy,
                    fuelConsumption = fuelConsumption!!,
                    fuelEconomy = fuelEconomy!!,
                    fuelLevel = fuelLevel!!,
                    fuelLowWarning = fuelLowWarning!!,
                    fuelQuantity = fuelQuantity!!,
                    mileage = mileage!!,
                    totalMileage = totalMileage!!,
                    dueMileage = dueMileage,
                    engineOilDrainingRange = engineOilDrainingRange
            )
        } else {
            // The constructor looked up here takes the eleven fields, then an Int mask and a
            // marker parameter, which is how Kotlin applies default arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CockPit> = this.constructorRef ?:
                    CockPit::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Double::class.javaObjectType, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // When fuelAutonomy is absent, bit 1 stays set, so the constructor uses its default of
            // -1.0 rather than the local null.
            return localConstructor.newInstance(ecoScore,
                    fuelAutonomy,
                    fuelConsumption,
                    fuelEconomy,
                    fuelLevel,
                    fuelLowWarning,
                    fuelQuantity,
                    mileage,
                    totalMileage,
                    dueMileage,
                    engineOilDrainingRange,
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CockPit?) {
        // A null CockPit is rejected outright; callers that need to write null must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ecoScore")
        intAdapter.toJson(writer, value_.ecoScore)
        writer.name("fuelAutonomy")
        // Nullable fields go through the boxed adapter, so a null value is passed to the writer
        // rather than unboxed.
        nullableDoubleAdapter.toJson(writer, value_.fuelAutonomy)
        writer.name("fuelConsumption")
        doubleAdapter.toJson(writer, value_.fuelConsumption)
        writer.name("fuelEconomy")
        doubleAdapter.toJson(writer, value_.fuelEconomy)
        writer.name("fuelLevel")
        doubleAdapter.toJson(writer, value_.fuelLevel)
        writer.name("fuelLowWarning")
        intAdapter.toJson(writer, value_.fuelLowWarning)
        writer.name("fuelQuantity")
        doubleAdapter.toJson(writer, value_.fuelQuantity)
        writer.name("mileage")
        doubleAdapter.toJson(writer, value_.mileage)
        writer.name("totalMileage")
        doubleAdapter.toJson(writer, value_.totalMileage)
        writer.name("dueMileage")
        nullableDoubleAdapter.toJson(writer, value_.dueMileage)
        writer.name("engineOilDrainingRange")
        nullableDoubleAdapter.toJson(writer, value_.engineOilDrainingRange)
        writer.endObject()
    }

    /**
     * The capacity of 29 is the exact length of "GeneratedJsonAdapter(CockPit)": 21 characters for
     * the prefix, 7 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("CockPit").append(')')
    }
}
