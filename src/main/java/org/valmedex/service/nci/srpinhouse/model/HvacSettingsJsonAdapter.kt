/*
 * Converts HvacSettings to and from a JSON object with two optional keys, startHvac and
 * targetTemperature. fromJson matches each key through options and decodes its value with a
 * nullable Boolean or Double adapter. A bit mask records which keys appeared. The mask then
 * chooses between the plain constructor and a reflective one that lets the class fill in defaults
 * for absent keys. toJson writes both keys every time.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HvacSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HvacSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startHvac",
            "targetTemperature")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "startHvac")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "targetTemperature")

    @Volatile
    private var constructorRef: Constructor<HvacSettings>? = null

    public override fun fromJson(reader: JsonReader): HvacSettings {
        // Starts with all bits set. Reading startHvac clears bit 0 and reading targetTemperature
        // clears bit 1, so a bit still set means that key was absent. An explicit JSON null still
        // clears its bit, so null is passed instead of the default.
        var mask0 = -1
        var startHvac: Boolean? = null
        var targetTemperature: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startHvac = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    targetTemperature = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // When both keys are present, the low two bits are cleared, which gives 0xfffffffc. With
        // only startHvac the mask stays 0xfffffffe, bit 1 is still set, and the reflective branch
        // runs.
        if (mask0 == 0xfffffffc.toInt()) {
            return HvacSettings(
                    startHvac = startHvac,
                    targetTemperature = targetTemperature
                    )
        } else {
            // Kotlin's defaults constructor takes the two values, the mask and a marker argument.
            // It is looked up by reflection on first need and kept in the volatile field for later
            // calls.
            val localConstructor: Constructor<HvacSettings> = this.constructorRef ?:
                HvacSettings::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
            return localConstructor.newInstance(
                    startHvac,
                    targetTemperature,
                    mask0,
                    null
                    )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: HvacSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("startHvac")
        nullableBooleanAdapter.toJson(writer, value_.startHvac)

        writer.name("targetTemperature")
        nullableDoubleAdapter.toJson(writer, value_.targetTemperature)

        writer.endObject()
    }

    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("HvacSettings").append(')')
        }
}
