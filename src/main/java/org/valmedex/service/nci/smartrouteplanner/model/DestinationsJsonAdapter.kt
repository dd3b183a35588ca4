/*
 * Converts between Destinations and a JSON object with sixteen keys. Three keys, id, latitude and
 * longitude, go through primitive adapters and are required: a null value throws unexpectedNull
 * while reading, and an absent key throws missingProperty once the object is closed. Every other
 * key is optional, so an absent key and an explicit null both leave the property null. No property
 * has a default here, so the plain constructor is always called and no mask or reflection is
 * needed.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DestinationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Destinations>() {
    /**
     * A key's position in this list is its branch number in fromJson, so adding or moving a key
     * means updating the when branches, the constructor call and toJson together. The JSON key
     * soc_Diff is read into the local sOCDiff and passed on as soc_Diff.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "name", "tts", "phoneNumber", "address", "latitude",
            "longitude", "latitudeMode", "longitudeMode", "locationType", "calculationCondition",
            "googlePlaceId", "type", "chargingTime", "chargerType", "soc_Diff")

  /**
   * One adapter instance serves every property of the same type and nullability; for example,
   * nullableIntAdapter serves phoneNumber, both mode fields, locationType, calculationCondition
   * and chargerType.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "phoneNumber")

  /**
   * This non-null Double adapter is used only for latitude and longitude; the optional
   * chargingTime and soc_Diff use nullableDoubleAdapter below.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "chargingTime")

    override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("Destinations").append(')')
    }

    override fun fromJson(reader: JsonReader): Destinations {
        // Every local starts as null so that, after the loop, fromJson can tell whether a required
        // key was never seen. A repeated key overwrites the earlier value.
        var id: Int? = null
        var name: String? = null
        var tts: String? = null
        var phoneNumber: Int? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var latitudeMode: Int? = null
        var longitudeMode: Int? = null
        var locationType: Int? = null
        var calculationCondition: Int? = null
        var googlePlaceId: String? = null
        var type: String? = null
        var chargingTime: Double? = null
        var chargerType: Int? = null
        var sOCDiff: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> tts = nullableStringAdapter.fromJson(reader)
                3 -> phoneNumber = nullableIntAdapter.fromJson(reader)
                4 -> address = nullableStringAdapter.fromJson(reader)
                5 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }
                6 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }
                7 -> latitudeMode = nullableIntAdapter.fromJson(reader)
                8 -> longitudeMode = nullableIntAdapter.fromJson(reader)
                9 -> locationType = nullableIntAdapter.fromJson(reader)
                10 -> calculationCondition = nullableIntAdapter.fromJson(reader)
                11 -> googlePlaceId = nullableStringAdapter.fromJson(reader)
                12 -> type = nullableStringAdapter.fromJson(reader)
                13 -> chargingTime = nullableDoubleAdapter.fromJson(reader)
                14 -> chargerType = nullableIntAdapter.fromJson(reader)
                15 -> sOCDiff = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipValue after skipName discards the whole value of an unrecognised
                    // key, including nested objects or arrays, so parsing continues at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked here, after endObject, so a missing key is reported only
        // once the whole object has been consumed. Example: {"id": 3, "latitude": 1.5} reaches
        // this point with longitude null and throws missingProperty for longitude.
        return Destinations(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                tts = tts,
                phoneNumber = phoneNumber,
                address = address,
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                    reader),
                latitudeMode = latitudeMode,
                longitudeMode = longitudeMode,
                locationType = locationType,
                calculationCondition = calculationCondition,
                googlePlaceId = googlePlaceId,
                type = type,
                chargingTime = chargingTime,
                chargerType = chargerType,
                soc_Diff = sOCDiff
        )
    }

    override fun toJson(writer: JsonWriter, value_: Destinations?) {
        // Null cannot be written directly; a caller that needs JSON null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen keys are written in the same order as options, and null optional values are
        // handed to the nullable adapters rather than skipped here.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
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
        writer.name("calculationCondition")
        nullableIntAdapter.toJson(writer, value_.calculationCondition)
        writer.name("googlePlaceId")
        nullableStringAdapter.toJson(writer, value_.googlePlaceId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("chargingTime")
        nullableDoubleAdapter.toJson(writer, value_.chargingTime)
        writer.name("chargerType")
        nullableIntAdapter.toJson(writer, value_.chargerType)
        writer.name("soc_Diff")
        nullableDoubleAdapter.toJson(writer, value_.soc_Diff)
        writer.endObject()
    }
}
