/*
 * Converts MinimumChargeData to and from JSON by hand, matching keys against a prebuilt options
 * table. Reading collects values into locals, builds the object from the required id, then copies
 * the optional action and vehicle fields onto it. Writing emits every field in a fixed order.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MinimumChargeDataJsonAdapter(moshi: Moshi) : JsonAdapter<MinimumChargeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "id", "type", "vehicleVIN")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "actionId")

    override fun fromJson(reader: JsonReader): MinimumChargeData {
        var id: String? = null
        var actionId: String? = null
        var actionType: String? = null
        var vehicleVin: String? = null
        reader.beginObject()

        // Each flag records that its key appeared. A key sent as null still assigns null, while an
        // absent key leaves the property as the constructor left it. Example:
        // {"id":"a7","vehicleVIN":null} sets vinSet to 1 and vehicleVIN to null, and leaves
        // actionType untouched.
        var actionIdSet = 0
        var actionTypeSet = 0
        var vinSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in the options table are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id fails at once; a missing id is caught after the loop
                    // by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    actionId = nullableStringAdapter.fromJson(reader)
                    actionIdSet = 1
                }
                2 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    actionTypeSet = 1
                }
                3 -> {
                    vehicleVin = nullableStringAdapter.fromJson(reader)
                    vinSet = 1
                }
            }
        }

        reader.endObject()

        // actionId, actionType and vehicleVIN are not constructor parameters, so they are set
        // afterwards on the new instance.
        return id?.let { MinimumChargeData(it) }?.also {
            if (actionIdSet == 1) {
                it.actionId = actionId
            }
            if (actionTypeSet == 1) {
                it.actionType = actionType
            }
            if (vinSet == 1) {
                it.vehicleVIN = vehicleVin
            }
        } ?: throw Util.missingProperty("id", "id", reader)
    }

    override fun toJson(writer: JsonWriter, value: MinimumChargeData?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value.vehicleVIN)
        writer.endObject()
    }

    override fun toString() = buildString(39) {
        append("GeneratedJsonAdapter(").append("MinimumChargeData").append(')')
    }
}
