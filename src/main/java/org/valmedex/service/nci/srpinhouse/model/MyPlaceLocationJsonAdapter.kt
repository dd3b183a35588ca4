/*
 * Reads and writes MyPlaceLocation as a JSON object with latitude and longitude keys, both through
 * one nullable Double adapter. fromJson clears one mask bit for each key it sees, skips unknown
 * keys and picks a constructor from the final mask. toJson always writes both keys.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyPlaceLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyPlaceLocation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    /**
     * Constructor with extra mask and marker parameters, found on first use and kept for later
     * calls.
     */
    @Volatile
    private var constructorRef:
            Constructor<MyPlaceLocation>? = null

    override fun fromJson(reader: JsonReader): MyPlaceLocation {
        var latitude: Double? = null
        var longitude: Double? = null
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    // Latitude clears bit 0 and longitude clears bit 1, even when the JSON value
                    // is null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc, meaning both keys were present and no defaults are
        // needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return MyPlaceLocation(
                latitude = latitude,
                longitude = longitude
            )
        } else {
            // Example: {"latitude":1.5} ends with mask0 0xfffffffe; bit 1 still set makes the
            // constructor apply longitude's default of null.
            val localConstructor: Constructor<MyPlaceLocation> = this.constructorRef ?:
            MyPlaceLocation::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                Double::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                latitude,
                longitude,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MyPlaceLocation?) {
        // A null value throws here; the adapter must be wrapped with nullSafe() to write a JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MyPlaceLocation").append(')')
    }
}
