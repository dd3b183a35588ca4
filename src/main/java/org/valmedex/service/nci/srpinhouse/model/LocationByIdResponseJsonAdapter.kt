/*
 * Reads and writes LocationByIdResponse as a JSON object whose required data key holds a DataItem.
 * The value is decoded and encoded by the DataItem adapter that Moshi supplies, and unknown keys
 * are skipped.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationByIdResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationByIdResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataItemAdapter: JsonAdapter<DataItem> =
            moshi.adapter<DataItem>(DataItem::class.java, emptySet(), "data")

    public override fun fromJson(reader: JsonReader): LocationByIdResponse {
        // A JSON null for data throws unexpectedNull straight away, and a missing data key throws
        // missingProperty after endObject. Both errors name the property data_, and a repeated key
        // keeps its last value.
        var data: DataItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data = dataItemAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("data_", "data", reader)
            }
        }
        reader.endObject()
        return LocationByIdResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: LocationByIdResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataItemAdapter.toJson(writer, value_.data)

        writer.endObject()
    }

    /**
     * The capacity of 42 matches the text: 21 prefix characters, 20 for the name and 1 for the
     * closing bracket.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("LocationByIdResponse").append(')')
        }
}
