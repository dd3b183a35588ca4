/*
 * Converts Vehicle objects to and from JSON objects holding a single vin key, using Moshi's
 * nullable String adapter. fromJson keeps the vin value and skips any other key along with its
 * value. toJson writes the vin key back.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Vehicle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "vin")

    override fun fromJson(reader: JsonReader): Vehicle {
        var vin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> vin = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing vin key leaves vin null, so an absent key never makes parsing fail.
        return Vehicle(vin)
    }

    override fun toJson(writer: JsonWriter, value_: Vehicle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vin")
        this.nullableStringAdapter.toJson(writer, value_.vin)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Vehicle)"
    }
}
