/*
 * Reads and writes ChargeAtDeparture as a JSON object with the keys charge, isCurrentCharge and
 * isCustom, using a string adapter for charge and one Boolean adapter shared by both flags.
 * fromJson gathers each field into a local and builds the object only after the whole JSON object
 * is consumed, so key order in the input does not matter.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [ChargeAtDepartureJsonAdapter] is a [JsonAdapter] for [ChargeAtDeparture].
 */
@Suppress("unused")
class ChargeAtDepartureJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeAtDeparture>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is charge, 1 is
     * isCurrentCharge, 2 is isCustom.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("charge", "isCurrentCharge", "isCustom")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "charge")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCurrentCharge")

    override fun fromJson(reader: JsonReader): ChargeAtDeparture {
        reader.beginObject()
        var charge: String? = null
        var isCurrentCharge: Boolean? = null
        var isCustom: Boolean? = null

        while (reader.hasNext()) {
            // A name not in options yields -1 and is skipped together with its value; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> charge = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for either flag fails here, while charge accepts null.
                1 -> isCurrentCharge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCurrentCharge", "isCurrentCharge", reader)
                2 -> isCustom = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCustom", "isCustom", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A flag that never appeared throws missingProperty; charge stays null when absent.
        return ChargeAtDeparture(
            charge = charge,
            isCurrentCharge = isCurrentCharge ?: throw Util.missingProperty("isCurrentCharge", "isCurrentCharge", reader),
            isCustom = isCustom ?: throw Util.missingProperty("isCustom", "isCustom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeAtDeparture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charge")
        this.nullableStringAdapter.toJson(writer, value_.charge)
        writer.name("isCurrentCharge")
        this.booleanAdapter.toJson(writer, value_.isCurrentCharge)
        writer.name("isCustom")
        this.booleanAdapter.toJson(writer, value_.isCustom)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact result length: 21 for the prefix, 17 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(39)
        .append("GeneratedJsonAdapter(")
        .append("ChargeAtDeparture")
        .append(')').toString()
}
