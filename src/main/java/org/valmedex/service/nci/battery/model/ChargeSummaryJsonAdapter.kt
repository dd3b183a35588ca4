/*
 * Reads and writes ChargeSummary as a JSON object through Moshi, with one adapter each for
 * strings, ints and doubles. fromJson collects the values into nullable locals while looping over
 * the object's names, then builds the summary. All five properties are required, so there is no
 * default mask and no reflective constructor: an absent name throws missingProperty and an
 * explicit JSON null throws unexpectedNull. toJson writes the five names in a fixed order.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargeSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargeSummary>() {

    /**
     * Each name's index here must match its branch in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("month", "totalChargesNumber", "totalChargesEnergyRecovered",
                    "totalChargesDuration", "totalChargesErrors")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "month")

    /**
     * Shared by all three int properties; the name given is only used by Moshi when reporting
     * errors.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "totalChargesNumber")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "totalChargesEnergyRecovered")


    override fun fromJson(reader: JsonReader): ChargeSummary {
        // Each local stays null until its name is read, which is how a missing property is
        // detected after the loop.
        var month: String? = null
        var totalChargesNumber: Int? = null
        var totalChargesEnergyRecovered: Double? = null
        var totalChargesDuration: Int? = null
        var totalChargesErrors: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the value read earlier, so the last one wins.
            when (reader.selectName(options)) {
                0 -> month = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("month", "month", reader)
                1 -> totalChargesNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalChargesNumber", "totalChargesNumber", reader)
                2 -> totalChargesEnergyRecovered = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalChargesEnergyRecovered", "totalChargesEnergyRecovered", reader)
                3 -> totalChargesDuration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalChargesDuration", "totalChargesDuration", reader)
                4 -> totalChargesErrors = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalChargesErrors", "totalChargesErrors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property is checked in parameter order, so when several are missing the first one,
        // such as month, is reported.
        return ChargeSummary(
                month = month ?: throw Util.missingProperty("month", "month", reader),
                totalChargesNumber = totalChargesNumber ?: throw Util.missingProperty("totalChargesNumber", "totalChargesNumber", reader),
                totalChargesEnergyRecovered = totalChargesEnergyRecovered ?: throw Util.missingProperty("totalChargesEnergyRecovered", "totalChargesEnergyRecovered", reader),
                totalChargesDuration = totalChargesDuration ?: throw Util.missingProperty("totalChargesDuration", "totalChargesDuration", reader),
                totalChargesErrors = totalChargesErrors ?: throw Util.missingProperty("totalChargesErrors", "totalChargesErrors", reader)
        )
    }

    /**
     * The value must be non-null; the caller is expected to use nullSafe for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: ChargeSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("month")
        stringAdapter.toJson(writer, value.month)
        writer.name("totalChargesNumber")
        intAdapter.toJson(writer, value.totalChargesNumber)
        writer.name("totalChargesEnergyRecovered")
        doubleAdapter.toJson(writer, value.totalChargesEnergyRecovered)
        writer.name("totalChargesDuration")
        intAdapter.toJson(writer, value.totalChargesDuration)
        writer.name("totalChargesErrors")
        intAdapter.toJson(writer, value.totalChargesErrors)
        writer.endObject()
    }

    /**
     * The capacity of 35 is only an initial buffer size for the builder.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ChargeSummary").append(')')
        }
    }
}
