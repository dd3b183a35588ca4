/*
 * Converts Ivc to and from JSON for Moshi. fromJson walks the object's names, matches each one by
 * index against the options table, and keeps each value in a local until the object ends, then
 * builds Ivc. toJson writes every property back under the same names. Both child adapters are
 * fetched once from the Moshi instance passed in and reused on every call.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IvcJsonAdapter(moshi: Moshi) :
        JsonAdapter<Ivc>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * numbered cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "present",
            "imei",
            "lastInstalledDate",
            "msisdn",
            "simId",
            "ivcId",
            "swVersion",
            "version")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
                    "present")
    /**
     * One string adapter serves all seven nullable string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "imei")

    override fun fromJson(reader: JsonReader): Ivc {
        reader.beginObject()
        var present: Boolean? = null
        var imei: String? = null
        var lastInstalledDate: String? = null
        var msisdn: String? = null
        var simId: String? = null
        var ivcId: String? = null
        var swVersion: String? = null
        var version: String? = null
        // A repeated name overwrites the earlier value, so the last occurrence wins, and any name
        // missing from the input leaves its local at null.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // present must be a non-null boolean; a JSON null here raises unexpectedNull
                    // instead of being stored.
                    present = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("present", "present", reader)
                }
                1 -> imei = this.nullableStringAdapter.fromJson(reader)
                2 -> lastInstalledDate = this.nullableStringAdapter.fromJson(reader)
                3 -> msisdn = this.nullableStringAdapter.fromJson(reader)
                4 -> simId = this.nullableStringAdapter.fromJson(reader)
                5 -> ivcId = this.nullableStringAdapter.fromJson(reader)
                6 -> swVersion = this.nullableStringAdapter.fromJson(reader)
                7 -> version = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only present is required. For {"present":true,"extra":5} the result has present true,
        // every string null, and extra skipped.
        return Ivc(
                present ?: throw Util.missingProperty("present", "present", reader),
                imei,
                lastInstalledDate,
                msisdn,
                simId,
                ivcId,
                swVersion,
                version)
    }

    /**
     * Hands every string property to the adapter even when it is null, and the writer's own null
     * settings decide whether those names appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: Ivc?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("present")
        this.booleanAdapter.toJson(writer, value_.present)
        writer.name("imei")
        this.nullableStringAdapter.toJson(writer, value_.imei)
        writer.name("lastInstalledDate")
        this.nullableStringAdapter.toJson(writer, value_.lastInstalledDate)
        writer.name("msisdn")
        this.nullableStringAdapter.toJson(writer, value_.msisdn)
        writer.name("simId")
        this.nullableStringAdapter.toJson(writer, value_.simId)
        writer.name("ivcId")
        this.nullableStringAdapter.toJson(writer, value_.ivcId)
        writer.name("swVersion")
        this.nullableStringAdapter.toJson(writer, value_.swVersion)
        writer.name("version")
        this.nullableStringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 25 is the exact length of "GeneratedJsonAdapter(Ivc)": 21 + 3 + 1
        // characters.
        return (StringBuilder(25).append("GeneratedJsonAdapter(").append("Ivc")
                .append(')') as java.lang.StringBuilder).toString()
    }
}
