/*
 * Converts between a LocationDistance and a JSON object in which all four keys are optional and
 * may be null. fromJson records in a bit mask which keys it saw. If all four were present, it
 * calls the primary constructor. Otherwise it uses reflection to call the Kotlin synthetic
 * default-argument constructor, so absent properties get their declared defaults. That reflective
 * constructor is looked up once and cached in constructorRef.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/*
 * Class to encode the JSON into the POJO (and back out to JSON).
 */
class LocationDistanceJsonAdapter(moshi: Moshi) : JsonAdapter<LocationDistance>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("destination_addresses", "origin_addresses", "rows", "status")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "destination_addresses"
    )
    private val nullableListOfRowAdapter: JsonAdapter<List<Row>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Row::class.java
        ), emptySet(), "rows"
    )
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "status"
    )

    override fun fromJson(reader: JsonReader): LocationDistance {
        var destination_addresses: List<String>? = null
        var origin_addresses: List<String>? = null
        var rows: List<Row>? = null
        var status: String? = null
        // The mask starts with all bits set. Bit 0 stands for destination_addresses, bit 1 for
        // origin_addresses, bit 2 for rows and bit 3 for status, and each bit is cleared when its
        // key is read.
        var mask0 = -1

        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) {
                break
            }
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The adapter's result is stored as it is, and the bit is still cleared. So an
                    // explicit JSON null sets this property to null, not to its default.
                    destination_addresses = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    origin_addresses = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    rows = nullableListOfRowAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared, so every key appeared.
        if (mask0 == 0xfffffff0.toInt()) {
            return LocationDistance(destination_addresses, origin_addresses, rows, status)
        } else {
            // Some properties were absent: use the synthetic constructor so their defaults apply.
            val localConstructor: Constructor<LocationDistance> = this.constructorRef ?:
                LocationDistance::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Bits still set in mask0 tell the synthetic constructor which arguments to replace
            // with defaults. For example, if only rows appeared, mask0 is 0xfffffffb: both address
            // lists become empty lists, status becomes an empty string and rows keeps its parsed
            // value. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                destination_addresses,
                origin_addresses,
                rows,
                status,
                mask0,
                null
            )
        }
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to the others. Concurrent first
     * calls may each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LocationDistance>? = null

    /**
     * Writes all four keys every time and passes null properties on to the nested adapters; a null
     * LocationDistance itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: LocationDistance?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("destination_addresses")
        nullableListOfStringAdapter.toJson(writer, value_.destination_addresses)
        writer.name("origin_addresses")
        nullableListOfStringAdapter.toJson(writer, value_.origin_addresses)
        writer.name("rows")
        nullableListOfRowAdapter.toJson(writer, value_.rows)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the length of "GeneratedJsonAdapter(LocationDistance)": 21 + 16 + 1 characters.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("LocationDistance").append(')')
            .toString()
    }
}
