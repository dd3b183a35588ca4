/*
 * Reads and writes VehicleCompatibility as a JSON object in which all three keys are required and
 * non-null. fromJson collects the values in any order and skips unknown keys. It checks that each
 * key was present only after endObject. The class has no defaults, so there is no reflective
 * constructor path, and toJson writes the three keys in a fixed order.
 */
package org.valmedex.service.nci.accountcreation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VehicleCompatibilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleCompatibility>() {
    private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "countryName", "vehicleUrl")

    /**
     * One non-null string adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "countryCode")

    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("VehicleCompatibility").append(')') }

    public override fun fromJson(reader: JsonReader): VehicleCompatibility = with(reader) {
        beginObject()
        var countryCode: String? = null
        var countryName: String? = null
        var vehicleUrl: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once; a repeated key simply
                // overwrites the earlier value.
                0 -> countryCode = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "countryCode", "countryCode", this)
                1 -> countryName = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "countryName", "countryName", this)
                2 -> vehicleUrl = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "vehicleUrl", "vehicleUrl", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // skipValue consumes the whole value, including nested objects or arrays.
                    skipValue()
                }
            }
        }
        endObject()
        // A key absent from the object throws missingProperty, which is reported separately from
        // an explicit null.
        VehicleCompatibility(
                countryCode = countryCode ?: throw Util.missingProperty("countryCode",
                        "countryCode", this),
                countryName = countryName ?: throw Util.missingProperty("countryName",
                        "countryName", this),
                vehicleUrl = vehicleUrl ?: throw Util.missingProperty("vehicleUrl", "vehicleUrl",
                        this)
        )
    }

    /**
     * A null value is rejected; wrap with nullSafe() to write nullable values.
     */
    public override fun toJson(writer: JsonWriter, value_: VehicleCompatibility?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("countryName")
        stringAdapter.toJson(writer, value_.countryName)
        writer.name("vehicleUrl")
        stringAdapter.toJson(writer, value_.vehicleUrl)
        writer.endObject()
    }
}
