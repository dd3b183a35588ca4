/*
 * Converts RPHvacSettings to and from a JSON object with Moshi. fromJson reads startHvac and
 * targetTemperature, either of which may be null, and marks each key it sees in a bit mask. When
 * both keys appeared it calls the constructor directly. Otherwise it uses the cached
 * default-arguments constructor, so that absent properties get their declared defaults. toJson
 * always writes both keys.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RPHvacSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RPHvacSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startHvac", "targetTemperature")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "startHvac")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "targetTemperature")

    @Volatile
    private var constructorRef: Constructor<RPHvacSettings>? = null

    override fun fromJson(reader: JsonReader): RPHvacSettings {
        var startHvac: Boolean? = null
        var targetTemperature: Double? = null
        // Reading startHvac clears bit 0 and reading targetTemperature clears bit 1. A bit left
        // set makes the default-arguments constructor use that parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startHvac = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    targetTemperature = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both bits were cleared, so both keys appeared. With only startHvac
        // present the mask is 0xfffffffe and the reflective path runs. Both declared defaults are
        // null, so the result equals what the direct call would give.
        if (mask0 == 0xfffffffc.toInt()) {
            return RPHvacSettings(
                startHvac = startHvac,
                targetTemperature = targetTemperature
            )
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The boxed Boolean and Double match the nullable parameters, and the trailing Int and
            // marker select the synthetic default-arguments constructor.
            localConstructor = RPHvacSettings::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }

        return localConstructor.newInstance(startHvac, targetTemperature, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RPHvacSettings?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("startHvac")
        nullableBooleanAdapter.toJson(writer, value_.startHvac)

        writer.name("targetTemperature")
        nullableDoubleAdapter.toJson(writer, value_.targetTemperature)

        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length: a 21-character prefix, 14 characters for
     * RPHvacSettings and the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("RPHvacSettings")
        append(')')
    }
}
