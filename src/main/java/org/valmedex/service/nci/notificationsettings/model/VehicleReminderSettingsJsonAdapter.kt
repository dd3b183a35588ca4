/*
 * Reads and writes VehicleReminderSettings, whose single data key must hold a non-null
 * CarAttributes. fromJson rejects both an explicit null and a missing key with an exception naming
 * the property and its JSON path. toJson writes the one key.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for VehicleReminderSettings
 */
public class VehicleReminderSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleReminderSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * This is a non-null adapter type, so a null result is treated as an error below rather than
     * stored.
     */
    private val carAttributesAdapter: JsonAdapter<CarAttributes> = moshi.adapter(CarAttributes::class.java,
            emptySet(), "data")

    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("VehicleReminderSettings").append(')')
            }

    public override fun fromJson(reader: JsonReader): VehicleReminderSettings {
        var `data_`: CarAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null here throws at once through Util.unexpectedNull instead of waiting
                // for the end of the object.
                0 -> 
                    `data_` = this.carAttributesAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // data_ is still null only when the key never appeared, so Util.missingProperty reports it
        // as absent.
        return VehicleReminderSettings(
            `data` = `data_` ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: VehicleReminderSettings?) {
        if (value_ == null) {
            throw
                    NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The data value is passed to the CarAttributes adapter unchanged.
        this.carAttributesAdapter.toJson(writer, value_.`data`)
        writer.endObject()
    }
}
