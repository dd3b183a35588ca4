/*
 * Converts DirectionsTransitDetails to and from JSON objects keyed by the snake_case names.
 * fromJson accepts keys in any order, dispatches on their index in options, and records in a
 * bitmask which properties appeared. When all nine appeared it calls the normal constructor;
 * otherwise it calls the Kotlin default-argument constructor, found once by reflection and cached,
 * so missing properties take their declared defaults. toJson writes the nine names in a fixed
 * order through the same delegate adapters that fromJson uses.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DirectionsTransitDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionsTransitDetails>() {

    /**
     * Cached reflective handle to the default-argument constructor. Volatile lets a handle stored
     * by one thread be seen by others, and a race only makes two threads look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<DirectionsTransitDetails>? = null

    /**
     * Each name's position here is the index selectName returns, so the when branches 0 to 8 must
     * stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("arrival_stop",
            "arrival_time",
            "departure_stop",
            "departure_time",
            "headsign",
            "headway",
            "line",
            "num_stops",
            "trip_short_name")

    /**
     * One adapter per distinct type, shared by every property of that type; the boxed Int class is
     * used so the adapter can yield null.
     */
    private val nullableTransitStopAdapter: JsonAdapter<TransitStop?> = moshi.adapter(TransitStop::class.java,
            emptySet(), "arrivalStop")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "arrivalTime")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "headway")
    private val nullableTransitLineAdapter: JsonAdapter<TransitLine?> = moshi.adapter(TransitLine::class.java,
            emptySet(), "line")

    override fun toString(): String = "GeneratedJsonAdapter(DirectionsTransitDetails)"

    override fun fromJson(reader: JsonReader): DirectionsTransitDetails {
        reader.beginObject()
        // Each property read clears its bit; bits left set are filled with defaults
        var mask = -1
        var arrivalStop: TransitStop? = null
        var arrivalTime: String? = null
        var departureStop: TransitStop? = null
        var departureTime: String? = null
        var headSign: String? = null
        var headway: Int? = null
        var line: TransitLine? = null
        var numStops: Int? = null
        var tripShortName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    arrivalStop = nullableTransitStopAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    arrivalTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    departureStop = nullableTransitStopAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    departureTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    headSign = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    headway = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    line = nullableTransitLineAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    numStops = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    tripShortName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the nine low bits turns -1 into -512 (0xFFFFFE00), meaning every property was
        // present. If, say, headway alone is missing, bit 0x20 stays set, mask is -480 and the
        // reflective path below is taken.
        if (mask == -512) {
            return DirectionsTransitDetails(
                    arrivalStop,
                    arrivalTime,
                    departureStop,
                    departureTime,
                    headSign,
                    headway,
                    line,
                    numStops,
                    tripShortName)
        }
        // The synthetic constructor takes the nine values, then the int mask and a
        // DefaultConstructorMarker; the marker is passed as null and only serves to pick this
        // signature.
        val localConstructor: Constructor<DirectionsTransitDetails> = this.constructorRef
                ?: DirectionsTransitDetails::class.java.getDeclaredConstructor(
                        TransitStop::class.java,
                        String::class.java,
                        TransitStop::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        TransitLine::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits still set in mask tell the constructor which parameters to replace with their
        // defaults, here all null.
        return localConstructor.newInstance(
                arrivalStop,
                arrivalTime,
                departureStop,
                departureTime,
                headSign,
                headway,
                line,
                numStops,
                tripShortName,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: DirectionsTransitDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, null or not; whether a null property appears as a JSON null or is
        // left out follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("arrival_stop")
        nullableTransitStopAdapter.toJson(writer, value_.arrivalStop)
        writer.name("arrival_time")
        nullableStringAdapter.toJson(writer, value_.arrivalTime)
        writer.name("departure_stop")
        nullableTransitStopAdapter.toJson(writer, value_.departureStop)
        writer.name("departure_time")
        nullableStringAdapter.toJson(writer, value_.departureTime)
        writer.name("headsign")
        nullableStringAdapter.toJson(writer, value_.headSign)
        writer.name("headway")
        nullableIntAdapter.toJson(writer, value_.headway)
        writer.name("line")
        nullableTransitLineAdapter.toJson(writer, value_.line)
        writer.name("num_stops")
        nullableIntAdapter.toJson(writer, value_.numStops)
        writer.name("trip_short_name")
        nullableStringAdapter.toJson(writer, value_.tripShortName)
        writer.endObject()
    }
}
