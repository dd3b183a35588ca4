/*
 * Converts HvacSettings to and from a JSON object with the optional keys startHvac and
 * targetTemperature. Each key is read and written through a nullable boxed adapter taken from the
 * Moshi instance passed in. fromJson walks the object's names, keeps the value of each known key
 * and skips any other name, so absent, null or unknown entries never cause a failure. toJson
 * writes both keys in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HvacSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HvacSettings>() {
    /**
     * The position in this list is what selectName returns, so 0 means startHvac and 1 means
     * targetTemperature in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startHvac", "targetTemperature")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "startHvac"
        )

    /**
     * The boxed Double type lets a JSON null become a Kotlin null instead of failing the way a
     * primitive double would.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "targetTemperature"
        )

    override fun fromJson(reader: JsonReader): HvacSettings {
        var startHvac: Boolean? = null
        var targetTemperature: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; a key that never
            // appears leaves its property null.
            when (reader.selectName(options)) {
                0 ->
                    startHvac = nullableBooleanAdapter.fromJson(reader)

                1 ->
                    targetTemperature = nullableDoubleAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HvacSettings(
            startHvac = startHvac,
            targetTemperature = targetTemperature
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HvacSettings?
    ) {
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

    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 for HvacSettings
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HvacSettings").append(')')
    }
}
