/*
 * Reads and writes RefreshLockStatus as a JSON object with the keys id, type and vehicleVIN, which
 * map to the properties actionId, actionType and vehicleVIN. The class takes no constructor
 * arguments, so fromJson builds a default instance and then assigns only the properties whose keys
 * appeared.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshLockStatusJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshLockStatus>() {
    private val options = JsonReader.Options.of("id", "type", "vehicleVIN")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "actionId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RefreshLockStatus)"
    }

    /**
     * Unknown keys are skipped along with their values. The presence flags let a key sent as null
     * overwrite its property with null, while an absent key leaves the instance's own value; an
     * empty object returns a plain RefreshLockStatus().
     */
    override fun fromJson(reader: JsonReader): RefreshLockStatus {
        var actionId: String? = null
        var actionType: String? = null
        var vehicleVIN: String? = null
        var actionIdSet = false
        var actionTypeSet = false
        var vehicleVINSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    actionId = stringAdapter.fromJson(reader)
                    actionIdSet = true
                }
                1 -> {
                    actionType = stringAdapter.fromJson(reader)
                    actionTypeSet = true
                }
                2 -> {
                    vehicleVIN = stringAdapter.fromJson(reader)
                    vehicleVINSet = true
                }
            }
        }
        reader.endObject()
        return RefreshLockStatus().apply {
            if (actionIdSet) this.actionId = actionId
            if (actionTypeSet) this.actionType = actionType
            if (vehicleVINSet) this.vehicleVIN = vehicleVIN
        }
    }

    /**
     * Writes all three keys in order, with null values left to the writer's serializeNulls
     * setting; a null instance throws instead of writing anything.
     */
    override fun toJson(writer: JsonWriter, value_: RefreshLockStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        stringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }
}
