/*
 * Reads and writes VehicleStatus as a JSON object with the keys type, id, healthStatus,
 * tyrePressure and lockStatus. Each key is routed by its index in options to a nested adapter
 * taken from the Moshi instance at construction, so nested types are parsed by whatever adapters
 * Moshi holds for them. Reading never fails on a missing key, while writing rejects a null root
 * value.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.valmedex.service.nci.remote.model.LockStatusAttributes

class VehicleStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehicleStatus>() {
    /**
     * The order of these names sets the indices 0 to 4 matched in fromJson, so adding or
     * reordering a key means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "healthStatus", "tyrePressure",
        "lockStatus")

    /**
     * Shared by type and id, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableHealthStatusAttributesAdapter: JsonAdapter<HealthStatusAttributes?> =
        moshi.adapter(HealthStatusAttributes::class.java, emptySet(), "healthStatus")

    private val nullablePressureAttributesAdapter: JsonAdapter<PressureAttributes?> =
        moshi.adapter(PressureAttributes::class.java, emptySet(), "tyrePressure")

    private val nullableLockStatusAttributesAdapter: JsonAdapter<LockStatusAttributes?> =
        moshi.adapter(LockStatusAttributes::class.java, emptySet(), "lockStatus")

    override fun fromJson(reader: JsonReader): VehicleStatus? {
        var type: String? = null
        var id: String? = null
        var healthStatus: HealthStatusAttributes? = null
        var tyrePressure: PressureAttributes? = null
        var lockStatus: LockStatusAttributes? = null

        reader.run {
            beginObject()
            while (hasNext()) {
                // selectName returns -1 for a name not in options; that key and its whole value
                // are skipped, so unknown fields do not break parsing.
                when (selectName(options)) {
                    0 -> type = nullableStringAdapter.fromJson(reader)
                    1 -> id = nullableStringAdapter.fromJson(reader)
                    2 -> healthStatus = nullableHealthStatusAttributesAdapter.fromJson(reader)
                    3 -> tyrePressure = nullablePressureAttributesAdapter.fromJson(reader)
                    4 -> lockStatus = nullableLockStatusAttributesAdapter.fromJson(reader)
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // Any key absent from the JSON stays null here; there is no required-field check, and a
        // repeated key keeps its last value.
        return VehicleStatus(type, id, healthStatus, tyrePressure, lockStatus)
    }

    override fun toJson(writer: JsonWriter, value_: VehicleStatus?) {
        writer.run {
            // Only a null root value is rejected; null fields inside a non-null value are handed
            // to the nested adapters.
            if (value_ == null) {
                throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Keys are written in the same fixed order as options.
            beginObject()
            name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            name("healthStatus")
            nullableHealthStatusAttributesAdapter.toJson(writer, value_.healthStatus)
            name("tyrePressure")
            nullablePressureAttributesAdapter.toJson(writer, value_.tyrePressure)
            name("lockStatus")
            nullableLockStatusAttributesAdapter.toJson(writer, value_.lockStatus)
            endObject()
        }
    }

    /**
     * The capacity 35 is the exact length of "GeneratedJsonAdapter(VehicleStatus)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("VehicleStatus").append(')')
    }
}
