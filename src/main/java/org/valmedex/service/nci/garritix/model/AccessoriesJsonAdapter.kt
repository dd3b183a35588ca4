/*
 * Converts between JSON objects and Accessories by streaming. fromJson matches each key against a
 * fixed options table and keeps the values in locals until the object ends, then builds the
 * result. toJson writes all seven keys in a fixed order. One shared nullable string adapter
 * handles every seat value, so a JSON null comes through as a null seat.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccessoriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Accessories>() {
    /**
     * The order of names here sets the indexes that selectName returns, so it must stay aligned
     * with branches 0 to 6 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "assistantSeat", "driverSeat", "secondCentreSeat", "secondLeftSeat",
        "secondRightSeat", "thirdLeftSeat", "thirdRightSeat")

    /**
     * Fetched from Moshi once and reused for all seven seat fields, even though it is requested
     * under the assistantSeat name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "assistantSeat")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Accessories").append(')')
    }

    override fun fromJson(reader: JsonReader): Accessories {
        reader.beginObject()
        var assistantSeat: String? = null
        var driverSeat: String? = null
        var secondCentreSeat: String? = null
        var secondLeftSeat: String? = null
        var secondRightSeat: String? = null
        var thirdLeftSeat: String? = null
        var thirdRightSeat: String? = null
        while (reader.hasNext()) {
            // Keys not in options give -1. A repeated key overwrites the earlier value, so two
            // driverSeat entries keep the second.
            when (reader.selectName(options)) {
                0 -> assistantSeat = nullableStringAdapter.fromJson(reader)
                1 -> driverSeat = nullableStringAdapter.fromJson(reader)
                2 -> secondCentreSeat = nullableStringAdapter.fromJson(reader)
                3 -> secondLeftSeat = nullableStringAdapter.fromJson(reader)
                4 -> secondRightSeat = nullableStringAdapter.fromJson(reader)
                5 -> thirdLeftSeat = nullableStringAdapter.fromJson(reader)
                6 -> thirdRightSeat = nullableStringAdapter.fromJson(reader)
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread. skipValue consumes it,
                    // including a nested object or array, so the next hasNext call starts at the
                    // following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input stay null, so an empty object {} gives an Accessories with
        // every seat null.
        return Accessories(
            assistantSeat = assistantSeat,
            driverSeat = driverSeat,
            secondCentreSeat = secondCentreSeat,
            secondLeftSeat = secondLeftSeat,
            secondRightSeat = secondRightSeat,
            thirdLeftSeat = thirdLeftSeat,
            thirdRightSeat = thirdRightSeat)
    }

    override fun toJson(writer: JsonWriter, value_: Accessories?) {
        // A null top-level value is refused rather than written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the options order, whatever order they were read in.
        writer.beginObject()
        writer.name("assistantSeat")
        nullableStringAdapter.toJson(writer, value_.assistantSeat)
        writer.name("driverSeat")
        nullableStringAdapter.toJson(writer, value_.driverSeat)
        writer.name("secondCentreSeat")
        nullableStringAdapter.toJson(writer, value_.secondCentreSeat)
        writer.name("secondLeftSeat")
        nullableStringAdapter.toJson(writer, value_.secondLeftSeat)
        writer.name("secondRightSeat")
        nullableStringAdapter.toJson(writer, value_.secondRightSeat)
        writer.name("thirdLeftSeat")
        nullableStringAdapter.toJson(writer, value_.thirdLeftSeat)
        writer.name("thirdRightSeat")
        nullableStringAdapter.toJson(writer, value_.thirdRightSeat)
        writer.endObject()
    }
}
