/*
 * Reads and writes Origin as a JSON object through Moshi. It uses one delegate adapter for each
 * property type, shared by all fields of that type. fromJson accepts properties in any order and
 * stores each one in a nullable local, so a repeated name keeps its last value and unknown names
 * are skipped. After the object ends, it builds Origin and requires latitude and longitude. An
 * explicit null and a missing property raise different errors that name the property. toJson
 * writes all ten names in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OriginJsonAdapter(moshi: Moshi) :
    JsonAdapter<Origin>() {

    /**
     * Each name's index here matches its branch in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "tts",
        "phoneNumber",
        "address",
        "latitude",
        "longitude",
        "latitudeMode",
        "longitudeMode",
        "locationType",
        "googlePlaceId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "latitudeMode")

    override fun fromJson(reader: JsonReader): Origin {
        var name: String? = null
        var tts: String? = null
        var phoneNumber: String? = null
        var address: String? = null
        // These are nullable even though the Origin fields are not, so that null can mean "not
        // seen yet".
        var latitude: Double? = null
        var longitude: Double? = null
        var latitudeMode: Int? = null
        var longitudeMode: Int? = null
        var locationType: Int? = null
        var googlePlaceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options. That value's subtree is
            // skipped whole, so nested objects do not upset the loop.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> tts = nullableStringAdapter.fromJson(reader)
                2 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                3 -> address = nullableStringAdapter.fromJson(reader)
                // A JSON null for a required coordinate fails here with unexpectedNull, before the
                // object is finished.
                4 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                5 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                6 -> latitudeMode = nullableIntAdapter.fromJson(reader)
                7 -> longitudeMode = nullableIntAdapter.fromJson(reader)
                8 -> locationType = nullableIntAdapter.fromJson(reader)
                9 -> googlePlaceId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A coordinate that never appeared fails here with missingProperty. Optional fields that
        // were absent become null, which matches their defaults.
        return Origin(
            name = name,
            tts = tts,
            phoneNumber = phoneNumber,
            address = address,
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            latitudeMode = latitudeMode,
            longitudeMode = longitudeMode,
            locationType = locationType,
            googlePlaceId = googlePlaceId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Origin?) {
        // A null Origin is rejected, so the caller must wrap the adapter to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("tts")
        nullableStringAdapter.toJson(writer, value_.tts)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("latitudeMode")
        nullableIntAdapter.toJson(writer, value_.latitudeMode)
        writer.name("longitudeMode")
        nullableIntAdapter.toJson(writer, value_.longitudeMode)
        writer.name("locationType")
        nullableIntAdapter.toJson(writer, value_.locationType)
        writer.name("googlePlaceId")
        nullableStringAdapter.toJson(writer, value_.googlePlaceId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Origin)"
}
