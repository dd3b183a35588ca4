/*
 * Moshi adapter that reads and writes DeleteVehicleResponse as a JSON object with a single "vin"
 * key. Reading walks the object's names and matches "vin" through prebuilt options, skipping any
 * other name together with its value. Writing always emits the "vin" key and hands the possibly
 * null string to a nullable String adapter.
 */
package org.valmedex.service.nci.lannoro.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeleteVehicleResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DeleteVehicleResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "vin")

    override fun fromJson(reader: JsonReader): DeleteVehicleResponse {
        // Stays null when the key is absent, so an empty object yields a response with a null vin.
        var vin: String? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the position of "vin" in options; a repeated key keeps the last value
                // read.
                0 -> vin = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteVehicleResponse(
                vin = vin
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteVehicleResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value.vin)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("DeleteVehicleResponse").append(')')
        }
    }
}
