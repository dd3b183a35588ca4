/*
 * Converts FavoriteLocation to and from a JSON object with the keys latitude and longitude.
 * fromJson fills two nullable locals while it walks the object and skips unknown keys. It builds
 * the value only after the object closes, and it throws if either key is missing or holds null.
 * toJson always writes both keys in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [FavoriteLocation].
 */
class FavoriteLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteLocation>() {
    private val options : JsonReader.Options = JsonReader.Options.of(
        "latitude",
        "longitude"
    )

    /**
     * One adapter serves both keys because both hold primitive doubles.
     */
    private val doubleAdapter : JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType, emptySet(), "latitude"
    )


    override fun fromJson(reader: JsonReader): FavoriteLocation {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers follow the order of options, with latitude at 0 and longitude at
            // 1. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude",
                        "latitude",
                        reader
                    )
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude",
                        "longitude",
                        reader
                    )
                }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"latitude":35.6} ends the loop with longitude still null, so missingProperty
        // throws for longitude.
        return FavoriteLocation(
            latitude = latitude
                ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude
                ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    /**
     * A null value throws at once rather than writing JSON null. Callers that need null must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: FavoriteLocation?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FavoriteLocation)"
    }
}
