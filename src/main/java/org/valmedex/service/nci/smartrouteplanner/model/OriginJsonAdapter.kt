/*
 * Converts Origin to and from a JSON object with Moshi, reusing one nested adapter per value type.
 * fromJson reads keys in any order into local variables and skips unknown keys. It builds the
 * Origin only after the object closes, so it can require that latitude and longitude were seen.
 * toJson writes all ten keys in a fixed order through the same nested adapters.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OriginJsonAdapter(moshi: Moshi) : JsonAdapter<Origin>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches in fromJson: 0 is name and 9 is googlePlaceId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name","tts","phoneNumber","address","latitude","longitude","latitudeMode","longitudeMode","locationType","googlePlaceId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * javaObjectType selects the boxed Integer adapter, which accepts JSON null. It is shared by
     * phoneNumber, latitudeMode, longitudeMode and locationType.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "phoneNumber")
    /**
     * Double::class.java is the primitive double type, used for the two required coordinates.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")

    /**
     * A repeated key overwrites the earlier value, so the last one wins. For example,
     * {"latitude":1.5,"longitude":2.0,"extra":true} skips extra and gives an Origin with those
     * coordinates and every nullable field null.
     */
    override fun fromJson(reader: JsonReader): Origin {
        var tts: String? = null
        var name: String? = null
        var phoneNumber: Int? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var latitudeMode: Int? = null
        var longitudeMode: Int? = null
        var locationType: Int? = null
        var googlePlaceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)

                }
                1 -> {
                    tts = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    phoneNumber = nullableIntAdapter.fromJson(reader)

                }
                3 ->  {
                    address = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    // A null result for a required coordinate is rejected at once. A key that
                    // never appears is caught separately when the Origin is constructed.
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)

                    }

                }

                5 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)

                    }

                }
                6 -> latitudeMode = nullableIntAdapter.fromJson(reader)
                7 -> longitudeMode = nullableIntAdapter.fromJson(reader)
                8 -> locationType = nullableIntAdapter.fromJson(reader)
                9 -> googlePlaceId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.

                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue its
                    // whole value, nested objects included, so the loop resumes at the next key.
                    reader.skipValue()

                }

            }

        }

        reader.endObject()
        // The required coordinates are checked only after the whole object is read, because they
        // may come after any other key. {"latitude":1.5} alone fails here with missingProperty for
        // longitude.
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
            googlePlaceId = googlePlaceId
        )

    }

    override fun toJson(writer: JsonWriter, value_: Origin?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        }

        // Nullable properties are passed to the writer even when null, so they become JSON null;
        // the writer's serializeNulls setting decides whether those keys appear in the output.
        writer.beginObject()

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("tts")
        nullableStringAdapter.toJson(writer, value_.tts)

        writer.name("phoneNumber")
        nullableIntAdapter.toJson(writer, value_.phoneNumber)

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

    override fun toString() = "GeneratedJsonAdapter(Origin)"

}
