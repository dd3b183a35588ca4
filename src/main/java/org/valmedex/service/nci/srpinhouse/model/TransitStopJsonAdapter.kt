/*
 * Converts TransitStop to and from JSON, where both properties are optional and have defaults in
 * the data class. fromJson records in a bitmask which keys actually appeared; when both did it
 * calls the constructor directly, otherwise it calls the Kotlin defaults constructor through
 * reflection, passing the mask so absent properties take their declared defaults. The reflected
 * constructor is cached in constructorRef after the first lookup.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransitStopJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitStop>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "location",
            "name",
        )

    private val nullableCoordinatesAdapter: JsonAdapter<Coordinates?> =
        moshi.adapter(
            org.valmedex.service.nci.srpinhouse.model.Coordinates::class.java,
            emptySet(),
            "location",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    override fun toString(): String =
        buildString(capacity = 33) {
            append("GeneratedJsonAdapter(").append("TransitStop").append(')')
        }

    /**
     * Volatile makes a constructor cached by one thread visible to others; threads racing here may
     * each look it up and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<TransitStop>? = null

    override fun fromJson(reader: JsonReader): TransitStop {
        var location: Coordinates? = null
        var name: String? = null

        // Starts with every bit set; bit 0 stands for location and bit 1 for name, and each is
        // cleared when its key is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    location = nullableCoordinatesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were present. With only
        // name present, mask0 is 0xFFFFFFFD, so this test fails and the reflective path runs with
        // location's bit still set.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return TransitStop(
                location = location,
                name = name,
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = constructorRef
        val constructor =
            localConstructor
                ?: TransitStop::class.java.getDeclaredConstructor(
                    Coordinates::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The trailing null fills the marker parameter that the defaults constructor's signature
        // requires.
        return constructor.newInstance(
            location,
            name,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TransitStop?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("location")
        nullableCoordinatesAdapter.toJson(writer, value_.location)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
