/*
 * Converts ChargeHistoryDataModel to and from JSON as one object whose only known key, "data", is
 * passed to the CarDataDetails adapter that Moshi supplies. Reading skips any other key and fails
 * if data is null or absent. Writing rejects a null model.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code is generated and cannot be modified.
@Suppress("DEPRECATION", "ObsoleteSdkInt")
class ChargeHistoryDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeHistoryDataModel>() {
    /**
     * selectName returns index 0 for "data" and -1 for any key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val carDataDetailsAdapter: JsonAdapter<CarDataDetails> = moshi.adapter(CarDataDetails::class.java,
            emptySet(), "data")

    override fun fromJson(reader: JsonReader): ChargeHistoryDataModel {
        reader.beginObject()
        var data_: CarDataDetails? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for data fails here at once, while a missing key is caught only
                // after endObject.
                0 -> data_ = carDataDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChargeHistoryDataModel(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargeHistoryDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        carDataDetailsAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChargeHistoryDataModel").append(')')
    }
}
