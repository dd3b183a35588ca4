/*
 * Reads and writes AddVehicleRequest as JSON. Only country is required. verificationCode and
 * popUuid share one nullable adapter. fromJson accepts keys in any order and ignores unknown ones.
 * It checks for a missing country after the object closes.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddVehicleRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddVehicleRequest>() {
    /**
     * Index order is 0 verificationCode, 1 popUuid and 2 country, which matches the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verificationCode", "popUuid", "country")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "verificationCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "country")

    override fun toString(): String {
        // 39 is an initial capacity hint.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("AddVehicleRequest").append( ')')
        }
    }

    override fun fromJson(reader: JsonReader): AddVehicleRequest {
        var verificationCode: String? = null
        var popUuid: String? = null
        var country: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null and an absent key both leave the field null, and the result
                    // cannot tell the two apart.
                    verificationCode = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    popUuid = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    country = this.stringAdapter.fromJson(reader)
                    // Only country rejects an explicit null.
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"popUuid":"a"} reaches this check and throws missingProperty for country.
        if (country == null) {
            throw Util.missingProperty("country", "country", reader)
        }
        return AddVehicleRequest(verificationCode, popUuid, country)
    }

    override fun toJson(writer: JsonWriter, value_: AddVehicleRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three names in a fixed order. Whether null optional fields actually appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("verificationCode")
        this.nullableStringAdapter.toJson(writer, value_.verificationCode)
        writer.name("popUuid")
        this.nullableStringAdapter.toJson(writer, value_.popUuid)
        writer.name("country")
        this.stringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }
}
