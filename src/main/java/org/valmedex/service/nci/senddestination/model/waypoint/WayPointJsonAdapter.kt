/*
 * Converts WayPoint to and from JSON objects, handing each field to a Moshi adapter for its type.
 * fromJson records in a bit mask which of the three defaulted parameters were present. If all
 * three were present it calls the primary constructor. Otherwise it calls the Kotlin defaults
 * constructor, which it finds by reflection and caches. toJson writes all six fields in a fixed
 * order.
 */
package org.valmedex.service.nci.senddestination.model.waypoint

import direction.FeatureFlags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WayPointJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WayPoint>() {

    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "name",
        "duration",
        "distance",
        "locationMode",
        "uidRoot",
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

    private val modeAdapter: JsonAdapter<FeatureFlags> =
        moshi.adapter(FeatureFlags::class.java, emptySet(), "locationMode")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "uidRoot")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Volatile lets a constructor cached by one thread be seen by others. If two threads race,
     * each does the reflective lookup once, and the outcome is unchanged.
     */
    @Volatile
    private var constructorRef: Constructor<WayPoint>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("WayPoint").append(')')
    }

    override fun fromJson(reader: JsonReader): WayPoint {
        var name: String? = null
        var duration: Int? = null
        var distance: String? = null
        var locationMode: FeatureFlags? = null
        // When uidRoot is absent, this 0.0 is only a placeholder argument, because its mask bit
        // tells the defaults constructor to use the default instead.
        var uidRoot: Double? = 0.0
        var type: String? = null
        // Every bit starts set, and each defaulted parameter clears the bit at its constructor
        // position: bit 3 for locationMode, bit 4 for uidRoot and bit 5 for type.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // The nullable fields have no defaults, so they accept an explicit null and never
                // touch the mask.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> duration = nullableIntAdapter.fromJson(reader)
                2 -> distance = nullableStringAdapter.fromJson(reader)
                3 -> {
                    locationMode = modeAdapter.fromJson(reader)
                    if (locationMode == null) {
                        // A JSON null for a non-null field is rejected with an exception that
                        // reports the reader's path, rather than falling back to the default.
                        throw Util.unexpectedNull("locationMode", "locationMode", reader)
                    }
                    // Clears bit 3, so the starting value 0xFFFFFFFF becomes 0xFFFFFFF7.
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    uidRoot = doubleAdapter.fromJson(reader)
                    if (uidRoot == null) throw Util.unexpectedNull("uidRoot", "uidRoot", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // With bits 3, 4 and 5 all cleared, the mask is 0xFFFFFFC7. If only type was present, the
        // mask is 0xFFFFFFDF, so the else branch runs and fills locationMode and uidRoot with
        // their defaults.
        if (mask == 0xFFFFFFC7.toInt()) {
            // Every parameter with a default was read, so the constructor can be called directly
            return WayPoint(
                name = name,
                duration = duration,
                distance = distance,
                locationMode = locationMode!!,
                uidRoot = uidRoot!!,
                type = type!!
            )
        } else {
            // Some parameter with a default is missing, so the defaults constructor fills it in
            val localConstructor: Constructor<WayPoint> = constructorRef ?:
            WayPoint::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                FeatureFlags::class.java,
                Double::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // The mask goes into the synthetic int parameter, and null goes into the marker slot.
            // Null locationMode or type arguments are only placeholders, because their set bits
            // make the constructor use the defaults.
            return localConstructor.newInstance(
                name,
                duration,
                distance,
                locationMode,
                uidRoot,
                type,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WayPoint?) {
        // Null values are refused here, so callers must wrap the adapter with nullSafe to write a
        // nullable WayPoint.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("name")
        // The output order is fixed by these calls, but fromJson matches fields by name and
        // accepts them in any order.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("distance")
        nullableStringAdapter.toJson(writer, value_.distance)
        writer.name("locationMode")
        modeAdapter.toJson(writer, value_.locationMode)
        writer.name("uidRoot")
        doubleAdapter.toJson(writer, value_.uidRoot)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
