/*
 * Converts Ivi to and from JSON for Moshi. fromJson gathers values by name into locals and
 * constructs Ivi after the object closes, and toJson writes the six properties in declaration
 * order. Unrecognised names are skipped rather than rejected.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IviJsonAdapter(moshi: Moshi) :
        JsonAdapter<Ivi>() {
    /**
     * Indexes 0 to 5 in fromJson refer to positions in this list, so inserting a name means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "present",
            "orderPartNumber",
            "supplierSwVersion",
            "iviId",
            "type",
            "version")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
                    "present")
    /**
     * Shared by all five nullable string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "orderPartNumber")

    override fun fromJson(reader: JsonReader): Ivi {
        reader.beginObject()
        var present: Boolean? = null
        var orderPartNumber: String? = null
        var supplierSwVersion: String? = null
        var iviId: String? = null
        var type: String? = null
        var version: String? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for present fails at once. A missing present is only detected
                    // after the loop, when the constructor call runs.
                    present = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("present", "present", reader)
                }
                1 -> orderPartNumber = this.nullableStringAdapter.fromJson(reader)
                2 -> supplierSwVersion = this.nullableStringAdapter.fromJson(reader)
                3 -> iviId = this.nullableStringAdapter.fromJson(reader)
                4 -> type = this.nullableStringAdapter.fromJson(reader)
                5 -> version = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For {"present":false,"type":"x"} this yields present false, type "x" and the other four
        // strings null.
        return Ivi(
                present ?: throw Util.missingProperty("present", "present", reader),
                orderPartNumber,
                supplierSwVersion,
                iviId,
                type,
                version)
    }

    /**
     * A null Ivi is refused here, so callers that want null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Ivi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("present")
        this.booleanAdapter.toJson(writer, value_.present)
        writer.name("orderPartNumber")
        this.nullableStringAdapter.toJson(writer, value_.orderPartNumber)
        writer.name("supplierSwVersion")
        this.nullableStringAdapter.toJson(writer, value_.supplierSwVersion)
        writer.name("iviId")
        this.nullableStringAdapter.toJson(writer, value_.iviId)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("version")
        this.nullableStringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 25 fits "GeneratedJsonAdapter(Ivi)" exactly.
        return (StringBuilder(25).append("GeneratedJsonAdapter(").append("Ivi")
                .append(')') as java.lang.StringBuilder).toString()
    }
}
