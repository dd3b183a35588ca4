/*
 * Converts GenerateDeviceRegisterAttributes to and from a JSON object with the keys deviceId, otp
 * and modelName. Reading stores each recognised key in a local variable and builds the record
 * after the object closes. deviceId and otp are required, while modelName may be null or absent.
 * Writing emits all three keys in that order.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateDeviceRegisterAttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateDeviceRegisterAttributes>() {
    /**
     * Index order sets the branch numbers below: deviceId is 0, otp is 1 and modelName is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "otp", "modelName")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")
    /**
     * This uses the same String lookup as stringAdapter but is typed nullable, so it can carry
     * modelName's null in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "modelName")

    /**
     * Duplicate keys overwrite earlier values. A JSON null for deviceId or otp throws immediately,
     * while a missing one throws after endObject.
     */
    override fun fromJson(reader: JsonReader): GenerateDeviceRegisterAttributes {
        var deviceId: String? = null
        var otp: String? = null
        var modelName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "deviceId",
                        reader
                    )
                1 -> otp =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otp", "otp", reader)
                // There is no null check here, so a JSON null and an absent modelName both end up
                // as null in the result.
                2 -> modelName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed as a name plus a value so that hasNext sees the
                    // next real key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GenerateDeviceRegisterAttributes(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            otp = otp ?: throw Util.missingProperty("otp", "otp", reader),
            modelName = modelName
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateDeviceRegisterAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("otp")
        stringAdapter.toJson(writer, value_.otp)
        // modelName is written even when it is null; whether that null pair appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("modelName")
        nullableStringAdapter.toJson(writer, value_.modelName)
        writer.endObject()
    }

    /**
     * 54 is the exact length: a 21-character prefix, a 32-character type name and one parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GenerateDeviceRegisterAttributes").append(')')
    }
}
