/*
 * Converts Charge to and from JSON with Moshi, using one adapter per value type: String for the
 * two dates, Int for the duration, Double for the energy recovered and nullable Int for the two
 * battery levels. fromJson walks the object's keys and stores each matched value in a local. It
 * then builds Charge once the object is closed. toJson writes the six keys in a fixed order.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code is generated and cannot be modified.
@Suppress("DEPRECATION", "ObsoleteSdkInt")
class ChargeJsonAdapter(moshi: Moshi) : JsonAdapter<Charge>() {
    /**
     * The key order sets the indexes that selectName returns: 0 is chargeStartDate and 5 is
     * chargeEndBatteryLevel, matching the when branches below. Reordering one without the other
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chargeStartDate", "chargeEndDate", "chargeDuration",
            "chargeEnergyRecovered", "chargeStartBatteryLevel", "chargeEndBatteryLevel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "chargeStartDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chargeDuration")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "chargeEnergyRecovered")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as
     * null, which the two battery levels accept.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "chargeStartBatteryLevel")

    override fun fromJson(reader: JsonReader): Charge {
        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared.
        var chargeStartDate: String? = null
        var chargeEndDate: String? = null
        var chargeDuration: Int? = null
        var chargeEnergyRecovered: Double? = null
        var chargeStartBatteryLevel: Int? = null
        var chargeEndBatteryLevel: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields throw unexpectedNull on an explicit JSON null. A repeated key
                // overwrites the earlier value.
                0 -> chargeStartDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeStartDate",
                        "chargeStartDate", reader)
                1 -> chargeEndDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeEndDate",
                        "chargeEndDate", reader)
                2 -> chargeDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeDuration",
                        "chargeDuration", reader)
                3 -> chargeEnergyRecovered = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeEnergyRecovered",
                        "chargeEnergyRecovered", reader)
                // Battery levels accept null and may be missing, and in either case they stay
                // null.
                4 -> chargeStartBatteryLevel = nullableIntAdapter.fromJson(reader)
                5 -> chargeEndBatteryLevel = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The four required fields throw missingProperty if they were never seen. For example, an
        // object with only the two dates gets through both date checks and fails on
        // chargeDuration.
        return Charge(
                chargeStartDate = chargeStartDate ?: throw Util.missingProperty("chargeStartDate", "chargeStartDate",
                        reader),
                chargeEndDate = chargeEndDate ?: throw Util.missingProperty("chargeEndDate", "chargeEndDate", reader),
                chargeDuration = chargeDuration ?: throw Util.missingProperty("chargeDuration", "chargeDuration",
                        reader),
                chargeEnergyRecovered = chargeEnergyRecovered ?: throw Util.missingProperty("chargeEnergyRecovered", "chargeEnergyRecovered", reader),
                chargeStartBatteryLevel = chargeStartBatteryLevel,
                chargeEndBatteryLevel = chargeEndBatteryLevel
        )
    }

    override fun toJson(writer: JsonWriter, value_: Charge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chargeStartDate")
        stringAdapter.toJson(writer, value_.chargeStartDate)
        writer.name("chargeEndDate")
        stringAdapter.toJson(writer, value_.chargeEndDate)
        writer.name("chargeDuration")
        intAdapter.toJson(writer, value_.chargeDuration)
        writer.name("chargeEnergyRecovered")
        doubleAdapter.toJson(writer, value_.chargeEnergyRecovered)
        writer.name("chargeStartBatteryLevel")
        // Whether a null battery level is written as JSON null or dropped depends on the writer's
        // serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.chargeStartBatteryLevel)
        writer.name("chargeEndBatteryLevel")
        nullableIntAdapter.toJson(writer, value_.chargeEndBatteryLevel)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Charge").append(')')
    }
}
