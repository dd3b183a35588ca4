/*
 * Converts `Temperature` objects to and from JSON objects for Moshi. On reading, the four values
 * the constructor takes are collected together with a bit mask of which of their keys appeared,
 * and the object is then built either by the plain constructor or by a reflective defaults
 * constructor. The three remaining keys are assigned to mutable properties afterwards, and only
 * when present. Writing emits all seven keys under the same JSON names, so the output reads back
 * into an equal set of values.
 */
package org.valmedex.service.nci.remote.model.temperature

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [Temperature]. Properties missing from the JSON input keep their
 * constructor defaults through the synthetic defaults constructor.
 */
class TemperatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Temperature>() {

    /**
     * Each name's position is the index `selectName` returns, and `fromJson` branches on it. For 0
     * to 3 that index is also the mask bit number, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "startDateTime",
        "targetTemperature",
        "tag",
        "id",
        "type",
        "vehicleVIN"
    )

    /**
     * One nullable String adapter serves all five string keys; the third argument is only a label
     * and does not restrict which keys use it.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "action")

    private val nullableDoubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "targetTemperature")

    @Volatile
    private var constructorRef: Constructor<Temperature>? = null

    /**
     * Capacity 33 is the exact label length: 21 prefix characters, 11 for the type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Temperature").append(')')
    }

    override fun fromJson(reader: JsonReader): Temperature {
        var action: String? = null
        var startDateTime: String? = null
        var targetTemperature: Double? = null
        var tag: String? = null
        var id: String? = null
        var type: String? = null
        var vehicleVIN: String? = null

        // `id`, `type` and `vehicleVIN` are not constructor parameters. These flags record whether
        // their keys appeared, so an absent key leaves the instance's own value untouched, while
        // an explicit JSON null still overwrites it with null.
        var idSet = false
        var typeSet = false
        var vehicleVINSet = false

        // Starts with every bit set, so every parameter is treated as absent. Bits 0–3 stand for
        // `action`, `startDateTime`, `targetTemperature` and `tag`. A cleared bit means the key
        // appeared, even with a JSON null, so an explicit null is passed through rather than
        // replaced by the default.
        var mask = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in `options` are skipped together with their whole value, including
                    // nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    // If a key repeats, the later value wins; clearing an already cleared bit
                    // changes nothing.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    startDateTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    targetTemperature = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                6 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    vehicleVINSet = true
                }
            }
        }

        reader.endObject()
        // Equals 0xfffffff0 only when bits 0–3 are all cleared. For example, JSON with only
        // `action` and `tag` leaves 0xfffffff6, with bits 1 and 2 still set, so the defaults path
        // below runs and `startDateTime` and `targetTemperature` take their defaults.
        val localConstructor = if (mask == 0xfffffff0.toInt()) {
            Temperature(
                action,
                startDateTime,
                targetTemperature,
                tag
            )
        } else {
            // The parameter list is the four constructor types, then a primitive Int for the mask,
            // then the marker type. It must stay in step with `Temperature`'s constructor, or the
            // lookup throws `NoSuchMethodException`.
            val newInstance = this.constructorRef ?: Temperature::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The marker argument is passed as null. The constructor substitutes defaults for each
            // parameter whose mask bit is still set, so the nulls passed for absent keys are
            // ignored.
            newInstance.newInstance(
                action,
                startDateTime,
                targetTemperature,
                tag,
                mask,
                null
            )
        }

        // Runs after construction because these are body properties; any value the constructor
        // assigned is replaced only when the key was present.
        if (idSet) {
            localConstructor.actionId = id
        }

        if (typeSet) {
            localConstructor.actionType = type
        }

        if (vehicleVINSet) {
            localConstructor.vehicleVIN = vehicleVIN
        }
        return localConstructor
    }

    /**
     * A null object is rejected instead of written as JSON null. Every key is always written in a
     * fixed order. `actionId` and `actionType` go out as "id" and "type", the same names
     * `fromJson` reads them from.
     */
    override fun toJson(writer: JsonWriter, value_: Temperature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("startDateTime")
        nullableStringAdapter.toJson(writer, value_.startDateTime)
        writer.name("targetTemperature")
        nullableDoubleAdapter.toJson(writer, value_.targetTemperature)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }
}
