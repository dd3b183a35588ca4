/*
 * Converts HealthStatusAttributes to and from a JSON object with the keys status, maintenance,
 * malfunctionIndicatorLamps and lastUpdateTime. fromJson matches each key against the options
 * table and passes its value to the adapter for that field's type. toJson writes all four keys in
 * a fixed order through the same adapters. Nested objects go to adapters taken from the Moshi
 * instance at construction, so those types must have adapters available there.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HealthStatusAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HealthStatusAttributes>() {

    /**
     * The position of each name here is the number matched in fromJson's when branches, so
     * reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "maintenance",
        "malfunctionIndicatorLamps",
        "lastUpdateTime")

    /**
     * Shared by both string fields, status and lastUpdateTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status")

    private val nullableMaintenanceAttributesAdapter:
    JsonAdapter<MaintenanceAttributes?> = moshi.adapter(
        MaintenanceAttributes::class.java,
        emptySet(),
        "maintenance")

    private val nullableMalfunctionIndicatorLampsAttributesAdapter:
    JsonAdapter<MalfunctionIndicatorLampsAttributes?> = moshi.adapter(
        MalfunctionIndicatorLampsAttributes::class.java,
        emptySet(),
        "malfunctionIndicatorLamps")

    /**
     * A key missing from the input leaves its field null, and a key repeated in the object keeps
     * the last value read.
     */
    override fun fromJson(reader: JsonReader): HealthStatusAttributes {
        var status: String? = null
        var maintenance: MaintenanceAttributes? = null
        var malfunctionIndicatorLamps: MalfunctionIndicatorLampsAttributes?
                = null
        var lastUpdateTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> status = this.nullableStringAdapter.fromJson(reader)
                1 -> maintenance =
                    this.nullableMaintenanceAttributesAdapter.fromJson(reader)
                2 -> malfunctionIndicatorLamps =
                    this.nullableMalfunctionIndicatorLampsAttributesAdapter.fromJson(reader)
                3 -> lastUpdateTime = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name and then
                    // its value must both be skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HealthStatusAttributes(status,
            maintenance,
            malfunctionIndicatorLamps,
            lastUpdateTime)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HealthStatusAttributes?
    ) {
        // Only a null root value is refused; null fields inside a non-null value are written
        // through the field adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.name("maintenance")
        this.nullableMaintenanceAttributesAdapter.toJson(writer, value_.maintenance)
        writer.name("malfunctionIndicatorLamps")
        this.nullableMalfunctionIndicatorLampsAttributesAdapter.toJson(writer,
            value_.malfunctionIndicatorLamps)
        writer.name("lastUpdateTime")
        this.nullableStringAdapter.toJson(writer, value_.lastUpdateTime)
        writer.endObject()
    }

    override fun toString(): String {
        return String.format("GeneratedJsonAdapter(%s)", "HealthStatusAttributes")
    }
}
