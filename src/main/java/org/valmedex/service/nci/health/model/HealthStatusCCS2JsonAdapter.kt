/*
 * Converts HealthStatusCCS2 to and from JSON objects with Moshi. Each field is handled by an
 * adapter that is looked up once from the Moshi instance when this adapter is built, and both
 * string fields share one adapter. Reading walks the object's names against a precomputed options
 * table, collects the four values in local nullable variables, and builds the data class once the
 * object closes. Writing emits all four names in a fixed order.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class HealthStatusCCS2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<HealthStatusCCS2>() {
    /**
     * The indices 0 to 3 follow this order, and the branches in fromJson depend on it, so
     * reordering these names means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "maintenance",
            "malfunctionIndicatorLamps", "lastUpdateTime")


    /**
     * Serves both status and lastUpdateTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")


    private val nullableMaintenanceAttributesAdapter: JsonAdapter<MaintenanceAttributes?> =
            moshi.adapter(MaintenanceAttributes::class.java, emptySet(), "maintenance")

    private val nullableMalfunctionIndicatorLampsAttributesAdapter:
        JsonAdapter<MalfunctionIndicatorLampsAttributes?> =
            moshi.adapter(MalfunctionIndicatorLampsAttributes::class.java, emptySet(),
                    "malfunctionIndicatorLamps")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HealthStatusCCS2").append(')')
    }

    /**
     * Any field missing from the JSON stays null, and a name that repeats keeps the last value
     * read. For example, {"status":"ok","x":1} yields status "ok" with the other three fields
     * null.
     */
    override fun fromJson(reader: JsonReader): HealthStatusCCS2 {

        var status: String? = null
        var maintenance: MaintenanceAttributes? = null
        var malfunctionIndicatorLamps: MalfunctionIndicatorLampsAttributes? = null
        var lastUpdateTime: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and the unknown name and its
            // value are skipped together.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> maintenance = nullableMaintenanceAttributesAdapter.fromJson(reader)
                2 -> malfunctionIndicatorLamps = nullableMalfunctionIndicatorLampsAttributesAdapter.fromJson(reader)
                3 -> lastUpdateTime = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()


        // None of the fields is required, so no missing-field check comes before construction.
        return HealthStatusCCS2(
                status,
                maintenance,
                malfunctionIndicatorLamps,
                lastUpdateTime)
    }

    /**
     * A null value throws instead of writing JSON null. After that check, ccs is non-null in every
     * later access.
     */
    override fun toJson(writer: JsonWriter, ccs: HealthStatusCCS2?) {
        if (ccs == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, ccs?.status)
        writer.name("maintenance")
        nullableMaintenanceAttributesAdapter.toJson(writer, ccs?.maintenance)
        writer.name("malfunctionIndicatorLamps")
        nullableMalfunctionIndicatorLampsAttributesAdapter.toJson(writer, ccs?.malfunctionIndicatorLamps)
        writer.name("lastUpdateTime")
        nullableStringAdapter.toJson(writer, ccs?.lastUpdateTime)
        writer.endObject()
    }
}
