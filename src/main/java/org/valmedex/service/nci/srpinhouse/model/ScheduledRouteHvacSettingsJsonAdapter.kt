/*
 * Converts ScheduledRouteHvacSettings to and from a two-key JSON object through Moshi. fromJson
 * collects startHvac and targetTemperature and records in mask0 whether the optional
 * targetTemperature key appeared. When the object closes, it builds the result with the primary
 * constructor if the key was seen. Otherwise it uses the cached Kotlin defaults constructor, so
 * that targetTemperature takes its declared default.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduledRouteHvacSettingsJsonAdapter(moshi: Moshi) :
        JsonAdapter<ScheduledRouteHvacSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startHvac",
            "targetTemperature")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "startHvac")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "targetTemperature")

    @Volatile
    private var constructorRef: Constructor<ScheduledRouteHvacSettings>? = null

    override fun fromJson(reader: JsonReader): ScheduledRouteHvacSettings {
        // Bit 1, value 2, stands for targetTemperature at options index 1. Bit 0 belongs to the
        // required startHvac and is never cleared.
        var mask0 = -1

        var startHvac: Boolean? = null
        var mutableStartHvac: Boolean?
        var targetTemperature: Double? = null
        var mutableTargetTemperature: Double?
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for startHvac fails here. If the key is absent, the error comes
                // later from missingProperty.
                0 -> {
                    mutableStartHvac = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("startHvac", "startHvac", reader)
                    startHvac = mutableStartHvac
                }
                1 -> {
                    mutableTargetTemperature = nullableDoubleAdapter.fromJson(reader)
                    targetTemperature = mutableTargetTemperature
                    // The bit is cleared even for a JSON null, so an explicit null is kept instead
                    // of being replaced by the default.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The optional property was present, so the primary constructor can be used directly.
        if (mask0 == 0xfffffffd.toInt()) {
            // 0xfffffffd is -1 with only bit 1 cleared, which is -3, so this branch runs only when
            // targetTemperature was present.
            return ScheduledRouteHvacSettings(
                    startHvac = startHvac ?:
                            throw Util.missingProperty("startHvac", "startHvac", reader),
                    targetTemperature = targetTemperature)
        } else {
            // The parameters are a primitive boolean for startHvac, a boxed Double for
            // targetTemperature, the Int mask, and the marker, which newInstance fills with null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ScheduledRouteHvacSettings> =
                    this.constructorRef ?:
                    ScheduledRouteHvacSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    startHvac ?: throw Util.missingProperty("startHvac", "startHvac", reader),
                    targetTemperature,
                    mask0,
                    null
            )
        }
    }

    /**
     * Always writes both keys. A null targetTemperature is emitted or dropped according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduledRouteHvacSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startHvac")
        booleanAdapter.toJson(writer, value_.startHvac)

        writer.name("targetTemperature")
        nullableDoubleAdapter.toJson(writer, value_.targetTemperature)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ScheduledRouteHvacSettings" + ")"
    }
}
