/*
 * Reads and writes PostVehicleRemainderRequest as a JSON object with one key, data, whose value is
 * handled by the VehicleRemainderData adapter obtained from moshi. Because data has no default, no
 * mask or reflective constructor is needed. The value read, or null, goes straight to the
 * constructor.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for PostVehicleRemainderRequest
 */
public class PostVehicleRemainderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostVehicleRemainderRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableVehicleRemainderDataAdapter: JsonAdapter<VehicleRemainderData?> =
            moshi.adapter(VehicleRemainderData::class.java, emptySet(), "data")

    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("PostVehicleRemainderRequest")
            .append(')') }

    public override fun fromJson(reader: JsonReader): PostVehicleRemainderRequest {
        var `data`: VehicleRemainderData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0, the data key, is known. A repeated data key overwrites the earlier
            // value.
            when (reader.selectName(this.options)) {
                0 -> 
                    `data` = this.nullableVehicleRemainderDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If data never appeared or was JSON null, the request is built with data set to null.
        return PostVehicleRemainderRequest(
            `data` = `data`
        )
    }

    /**
     * Always emits the data key, and a null value is left to the nested adapter and the writer to
     * handle.
     */
    public override fun toJson(writer: JsonWriter, value_: PostVehicleRemainderRequest?) {
        if (value_ == null) {
            throw
                    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableVehicleRemainderDataAdapter.toJson(writer, value_.`data`)
        writer.endObject()
    }
}
