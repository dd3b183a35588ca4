/*
 * Converts AreaParameters to and from JSON objects for Moshi, handling only the six keys in
 * options. fromJson reads keys in any order into locals and records which appeared in a bitmask.
 * When all six appeared, it calls the constructor directly; otherwise it calls a reflective
 * defaults constructor that fills absent values from the Kotlin defaults. toJson writes all six
 * keys in a fixed order, and the other AreaParameters properties keep their defaults after a JSON
 * round trip.
 */
package org.valmedex.service.nci.restrictions.model.area

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AreaParametersJsonAdapter(moshi: Moshi) : JsonAdapter<AreaParameters>() {

    /**
     * The index of each name here is what selectName returns and what the when branches match, so
     * this order must stay in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "inclusive", "type", "firstLatitude", "firstLongitude", "firstAddress", "radius"
    )
    private val booleanAdapter: JsonAdapter<Boolean>
    private val stringAdapter: JsonAdapter<String>
    private val doubleAdapter: JsonAdapter<Double>
    private val nullableStringAdapter: JsonAdapter<String?>
    @Volatile
    private var constructorRef: Constructor<AreaParameters>? = null

    /**
     * The third argument names the property in Moshi's error messages for that adapter.
     */
    init {
        booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "inclusive")
        stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
        doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "firstLatitude")
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "firstAddress")
    }

    override fun fromJson(reader: JsonReader): AreaParameters {
        // These initial values are placeholders; only the bits cleared in mask0 decide whether a
        // value is used or replaced by its declared default.
        var inclusive: Boolean? = false
        var type: String? = null
        var firstLatitude: Double? = 0.0
        var firstLongitude: Double? = 0.0
        var firstAddress: String? = null
        var radius: Double? = 0.0
        // Every bit starts set, with each bit standing for a constructor parameter by position
        // (bit 0 inclusive through bit 9 radius); clearing a bit marks that value as present.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-null property throws a JsonDataException naming it; a
                    // repeated key overwrites the earlier value and leaves the bit cleared.
                    inclusive = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inclusive", "inclusive", reader);
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader);
                    mask0 = mask0 and 0x2.inv()
                }

                0x2 -> {
                    firstLatitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstLatitude", "firstLatitude", reader);
                    mask0 = mask0 and 0x4.inv()
                }

                0x3 -> {
                    firstLongitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstLongitude", "firstLongitude", reader);
                    // firstLongitude is the fifth constructor parameter, so it clears 0x10 rather
                    // than 0x8; 0x8 belongs to firstLatitudeMode, which JSON never sets.
                    mask0 = mask0 and 0x10.inv()
                }

                0x4 -> {
                    // JSON null is accepted here, and the bit still clears, so an explicit null
                    // replaces the empty-string default.
                    firstAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                0x5 -> {
                    radius = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("radius", "radius", reader);
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // Clearing 0x1, 0x2, 0x4, 0x10, 0x100 and 0x200 removes 0x317 (791) from -1, giving -792,
        // so this branch runs only when all six keys were read.
        if (mask0 == -792) {
            // All parameters with defaults are set, invoke the constructor directly
            return AreaParameters(
                inclusive = inclusive!!,
                type = type!!,
                firstLatitude = firstLatitude!!,
                firstLongitude = firstLongitude!!,
                firstAddress = firstAddress,
                radius = radius!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor. Local variable for sake of
            // smart cast.
            val localConstructor: Constructor<AreaParameters>? = constructorRef
            // The lookup needs the synthetic constructor's full signature: the ten parameter types
            // in order, then the int mask and the DefaultConstructorMarker.
            val constructor = localConstructor
                ?: AreaParameters::
                class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, String::class.java,
                        Double::class.javaPrimitiveType, String::class.java,
                        Double::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java,
                        String::class.java, Double::class.javaPrimitiveType,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        constructorRef = it
                    }
            // Nulls fill the four parameters JSON never reads, plus the marker; their bits stay
            // set, so their defaults are used. For example, JSON holding only type leaves mask0 at
            // -3, so inclusive becomes true and radius 1000.0 instead of the false and 0.0
            // placeholders.
            return constructor.newInstance(
                inclusive, type, firstLatitude, null, firstLongitude, null,
                null, null, firstAddress, radius, mask0,
                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value: AreaParameters?) {
        if (value == null) {
            // Null values are rejected here; wrapping the adapter with nullSafe() handles null
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six keys are written even when they equal their defaults, and a null firstAddress
        // goes to the nullable adapter instead of being rejected.
        writer.beginObject()
        writer.name("inclusive")
        booleanAdapter.toJson(writer, value!!.inclusive)
        writer.name("type")
        stringAdapter.toJson(writer, value!!.type)
        writer.name("firstLatitude")
        doubleAdapter.toJson(writer, value!!.firstLatitude)
        writer.name("firstLongitude")
        doubleAdapter.toJson(writer, value!!.firstLongitude)
        writer.name("firstAddress")
        nullableStringAdapter.toJson(writer, value!!.firstAddress)
        writer.name("radius")
        doubleAdapter.toJson(writer, value!!.radius)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 36 is the exact length of the built string.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("AreaParameters").append(')')
        }

    }
}
