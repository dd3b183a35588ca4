/*
 * Moshi adapter that turns SRPInitiateModel into a flat JSON object keyed "i", "s" and "v", plus
 * "id", "type" and "vehicleVIN" for the inherited properties, and back. fromJson accepts keys in
 * any order and builds the model from the three SRP values. It then sets each inherited property
 * only if its key was present, so absent keys keep what the constructor chain set. toJson writes
 * all six keys every time. This shape is flat, unlike the nested data/attributes body that
 * createRequestBody produces.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SRPInitiateModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SRPInitiateModel>() {
    /**
     * selectName returns an index into this list, so the order here must match branches 0 to 5 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("i", "s", "v", "id",
            "type", "vehicleVIN")

    /**
     * Every field of this model is a nullable String, so this one adapter serves all six keys and
     * accepts JSON null for each.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    override fun fromJson(reader: JsonReader): SRPInitiateModel = reader.run {
        var userId: String? = null
        var salt: String? = null
        var verifier: String? = null
        var actionId: String? = null
        // Each _set flag separates "key absent" from "key present with null". A present null
        // overwrites the inherited value with null; an absent key leaves it alone.
        var actionId_set = false
        var actionType: String? = null
        var actionType_set = false
        var vehicleVIN: String? = null
        var vehicleVIN_set = false
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // If a key repeats, each occurrence overwrites the variable, so the last value
                // wins.
                0 -> userId = nullableStringAdapter.fromJson(reader)
                1 -> salt = nullableStringAdapter.fromJson(reader)
                2 -> verifier = nullableStringAdapter.fromJson(reader)
                3 -> {
                    actionId = nullableStringAdapter.fromJson(reader)
                    actionId_set = true
                }
                4 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    actionType_set = true
                }
                5 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    vehicleVIN_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Unknown names are consumed together with their values, so extra fields in
                    // the input do not stop parsing.
                    skipValue()
                }
            }
        }
        endObject()
        // Example: {"i":"u","type":null} yields userId "u", null salt and verifier, and actionType
        // forced to null. Without the "type" key, actionType keeps whatever the constructor chain
        // assigned.
        SRPInitiateModel(
		    userId = userId,
		    salt = salt,
		    verifier = verifier
          ).apply {
            if (actionId_set) {
                this.actionId = actionId
            }
            if (actionType_set) {
                this.actionType = actionType
            }
            if (vehicleVIN_set) {
                this.vehicleVIN = vehicleVIN
            }
        }
    }

    /**
     * A null model throws instead of writing JSON null; wrapping the adapter with nullSafe()
     * handles nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: SRPInitiateModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("i")
            nullableStringAdapter.toJson(writer, value_.userId)
            name("s")
            nullableStringAdapter.toJson(writer, value_.salt)
            name("v")
            nullableStringAdapter.toJson(writer, value_.verifier)
            name("id")
            nullableStringAdapter.toJson(writer, value_.actionId)
            name("type")
            nullableStringAdapter.toJson(writer, value_.actionType)
            name("vehicleVIN")
            nullableStringAdapter.toJson(writer, value_.vehicleVIN)
            endObject()
        }
    }

    /**
     * 38 is only the builder's initial capacity; the resulting string is
     * "GeneratedJsonAdapter(SRPInitiateModel)".
     */
    override fun toString(): String = StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("SRPInitiateModel").append(')').toString()
}
