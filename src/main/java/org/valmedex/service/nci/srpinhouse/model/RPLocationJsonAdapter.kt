/*
 * Converts RPLocation to and from JSON by hand with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed option list and decodes it with a shared per-type adapter. It
 * also records in a bitmask which optional properties appeared. The mask then chooses between the
 * plain constructor and a cached reflective constructor that fills in defaults. toJson writes all
 * ten properties in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for converting [RPLocation] object to json and back.
 *
 * @param moshi moshi instance
 */
class RPLocationJsonAdapter(moshi: Moshi) : JsonAdapter<RPLocation>() {

    /**
     * Indices returned by selectName follow this order, so the when branches in fromJson must stay
     * in step with it.
     */
    private val options = JsonReader.Options
        .of(
            "name", "tts", "phoneNumber", "address", "latitude", "longitude", "latitudeMode", "longitudeMode",
            "locationType", "googlePlaceId"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType, emptySet(), "latitude"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "latitudeMode"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("RPLocation").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<RPLocation>? = null

    override fun fromJson(reader: JsonReader): RPLocation {
        var localName: String? = null
        var tts: String? = null
        var phoneNumber: String? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var latitudeMode: Int? = null
        var longitudeMode: Int? = null
        var locationType: Int? = null
        var googlePlaceId: String? = null
        // Starts with every bit set, and each optional property found clears its own bit, from
        // name at bit 0 to googlePlaceId at bit 9. Latitude and longitude sit at bits 4 and 5,
        // which are never cleared.
        var mask: Int = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding JSON null still clears its bit; the result matches the
                    // default, since every optional default is null.
                    localName = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    tts = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    // An explicit JSON null for a non-null coordinate fails here, whereas a
                    // missing key fails later with missingProperty.
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude", "latitude", reader
                    )
                }
                5 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude", "longitude", reader
                    )
                }
                6 -> {
                    latitudeMode = nullableIntAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> {
                    longitudeMode = nullableIntAdapter.fromJson(reader)
                    mask = mask and -129
                }
                8 -> {
                    locationType = nullableIntAdapter.fromJson(reader)
                    mask = mask and -257
                }
                9 -> {
                    googlePlaceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and -513
                }
                -1 -> {
                    // Unknown keys are skipped together with their values; a repeated known key
                    // simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so no default values are needed
        if (mask == 0xFFFFFC30.toInt()) {
            return RPLocation(
                name = localName,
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
        // Kotlin's synthetic default-argument constructor takes the ten properties plus the mask
        // and a marker, and it is looked up once and kept in constructorRef. For example, JSON
        // holding only name, latitude and longitude leaves mask 0xFFFFFFFE, so tts through
        // googlePlaceId take their declared defaults.
        val localConstructor: Constructor<RPLocation> = this.constructorRef ?: RPLocation::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
            Int::class.javaObjectType, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            localName,
            tts,
            phoneNumber,
            address,
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            latitudeMode,
            longitudeMode,
            locationType,
            googlePlaceId,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RPLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written, including those whose value is null; how a null value
        // appears in the output is left to nullableStringAdapter and nullableIntAdapter.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("tts")
        nullableStringAdapter.toJson(writer, value.tts)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitudeMode")
        nullableIntAdapter.toJson(writer, value.latitudeMode)
        writer.name("longitudeMode")
        nullableIntAdapter.toJson(writer, value.longitudeMode)
        writer.name("locationType")
        nullableIntAdapter.toJson(writer, value.locationType)
        writer.name("googlePlaceId")
        nullableStringAdapter.toJson(writer, value.googlePlaceId)
        writer.endObject()
    }
}
