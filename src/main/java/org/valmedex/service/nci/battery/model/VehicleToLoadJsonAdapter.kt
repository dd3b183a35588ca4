/*
 * Converts the VehicleToLoad envelope to and from a JSON object with one required "data" key,
 * delegating its contents to the VehicleToLoadData adapter. Any other key is skipped. "data": null
 * throws unexpectedNull, and an object without "data" throws missingProperty after the closing
 * brace. This is the adapter used when V2lStateAttributes.createRequestBody serialises its
 * request.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleToLoadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleToLoad>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val vehicleToLoadDataAdapter: JsonAdapter<VehicleToLoadData> = moshi.adapter(VehicleToLoadData::class.java, emptySet(), "data")


    override fun fromJson(reader: JsonReader): VehicleToLoad {
        var data_: VehicleToLoadData? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The error names the Kotlin property "data_" together with the JSON key
                    // "data".
                    data_ = vehicleToLoadDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "data_", "data", reader
                        )
                }
            }
        }

        reader.endObject()
        return VehicleToLoad(
            data = data_ ?: throw Util.missingProperty(
                "data_", "data", reader)
        )
    }

    /**
     * A null envelope throws rather than producing JSON null. Otherwise exactly one key, "data",
     * is written.
     */
    override fun toJson(writer: JsonWriter, value_: VehicleToLoad?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        vehicleToLoadDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(")
            .append("VehicleToLoad")
            .append(')')
            .toString()
    }
}
