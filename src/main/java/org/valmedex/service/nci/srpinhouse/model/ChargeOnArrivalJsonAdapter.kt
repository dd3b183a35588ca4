/*
 * Reads and writes ChargeOnArrival as a JSON object with two nullable string keys. Because both
 * constructor parameters have defaults, fromJson records in a bit mask which keys were present and
 * calls the plain constructor only when both were. Otherwise it uses the default-arguments
 * constructor, looked up by reflection once and cached in constructorRef.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [ChargeOnArrivalJsonAdapter] is a [JsonAdapter] for [ChargeOnArrival].
 */
@Suppress("unused")
class ChargeOnArrivalJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeOnArrival>() {

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
     * each look it up, and they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChargeOnArrival>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("arrivalAtStation", "arrivalAtDestination")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "arrivalAtStation")

    override fun fromJson(reader: JsonReader): ChargeOnArrival {
        reader.beginObject()
        var arrivalAtStation: String? = null
        var arrivalAtDestination: String? = null
        // All bits start set; bit 0 stands for arrivalAtStation and bit 1 for
        // arrivalAtDestination, and a cleared bit means the key was read, even when its value was
        // JSON null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    arrivalAtStation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    arrivalAtDestination = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives -1 and not 1 and not 2 = -4. With only arrivalAtStation present
        // the mask is -2, bit 1 stays set, and arrivalAtDestination takes its default "10".
        return if (mask == -4) {
            ChargeOnArrival(
                arrivalAtStation = arrivalAtStation,
                arrivalAtDestination = arrivalAtDestination
            )
        } else {
            val constructorRef = this.constructorRef
            val localConstructorRef: Constructor<ChargeOnArrival> = if (constructorRef == null) {
                ChargeOnArrival::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            } else {
                constructorRef
            }
            localConstructorRef.newInstance(
                arrivalAtStation,
                arrivalAtDestination,
                mask,
                null
            )

        }
    }

    override fun toJson(writer: JsonWriter, value_: ChargeOnArrival?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("arrivalAtStation")
        this.nullableStringAdapter.toJson(writer, value_.arrivalAtStation)
        writer.name("arrivalAtDestination")
        this.nullableStringAdapter.toJson(writer, value_.arrivalAtDestination)
        writer.endObject()
    }

    /**
     * Capacity 37 matches the result: 21 prefix characters, 15 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(37)
        .append("GeneratedJsonAdapter(")
        .append("ChargeOnArrival")
        .append(')').toString()
}
