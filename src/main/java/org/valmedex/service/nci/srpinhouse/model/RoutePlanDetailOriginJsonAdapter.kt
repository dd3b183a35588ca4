/*
 * Converts RoutePlanDetailOrigin to and from a JSON object for Moshi. The constructor builds one
 * Options table of the ten key names and three delegate adapters taken from the Moshi instance.
 * fromJson matches each incoming key against the table by index and hands its value to the
 * matching delegate, and toJson writes all ten keys in a fixed order. Only latitude and longitude
 * are required; the other eight may be absent or null.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoutePlanDetailOriginJsonAdapter(moshi: Moshi) : JsonAdapter<RoutePlanDetailOrigin>() {
    /**
     * The when branches in fromJson match on positions in this table, so inserting or reordering a
     * name shifts the meaning of every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "tts",
            "phoneNumber",
            "address",
            "latitude",
            "longitude",
            "latitudeMode",
            "longitudeMode",
            "locationType",
            "googlePlaceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * fromJson treats any null that comes back from this adapter for latitude or longitude as an
     * error.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latitude")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null maps to Kotlin
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "latitudeMode")

    override fun fromJson(reader: JsonReader): RoutePlanDetailOrigin {
        reader.beginObject()
        var name: String? = null
        var tts: String? = null
        var phoneNumber: String? = null
        var address: String? = null
        // Latitude and longitude start as null so that, after the loop, a value that is still null
        // means the key never appeared.
        var latitude: Double? = null
        var longitude: Double? = null
        var latitudeMode: Int? = null
        var longitudeMode: Int? = null
        var locationType: Int? = null
        var googlePlaceId: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name. If a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> tts = nullableStringAdapter.fromJson(reader)
                2 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                3 -> address = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for latitude fails here with unexpectedNull. This is
                // distinct from the missingProperty error raised after the loop when the key is
                // absent altogether.
                4 -> latitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                5 -> longitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                6 -> latitudeMode = nullableIntAdapter.fromJson(reader)
                7 -> longitudeMode = nullableIntAdapter.fromJson(reader)
                8 -> locationType = nullableIntAdapter.fromJson(reader)
                9 -> googlePlaceId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RoutePlanDetailOrigin(
                name = name,
                tts = tts,
                phoneNumber = phoneNumber,
                address = address,
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                latitudeMode = latitudeMode,
                longitudeMode = longitudeMode,
                locationType = locationType,
                googlePlaceId = googlePlaceId
        )
    }

    /**
     * Every key is written, including those whose value is null. Whether a null pair actually
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RoutePlanDetailOrigin?) {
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

    override fun toString(): String =
            buildString(capacity = 43) { append("GeneratedJsonAdapter(").append("RoutePlanDetailOrigin").append(')') }
}
