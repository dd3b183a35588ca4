/*
 * Converts MaintenanceTranslation to and from a JSON object with the keys maintenance_mode and
 * maintenance_notice. fromJson matches each name against options and hands its value to one of two
 * map adapters, each built once from Moshi at construction. toJson writes both keys through those
 * same adapters. The order of names in options fixes the indexes tested in fromJson.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MaintenanceTranslationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MaintenanceTranslation>() {
    /**
     * selectName returns 0 for maintenance_mode, 1 for maintenance_notice, or -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maintenance_mode",
            "maintenance_notice")

    private val nullableMapOfStringMaintenanceModeLanguageAdapter:
            JsonAdapter<Map<String, MaintenanceModeLanguage>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            MaintenanceModeLanguage::class.java), emptySet(), "maintenanceMode")

    private val nullableMapOfStringMaintenanceNoticeLanguageAdapter:
            JsonAdapter<Map<String, MaintenanceNoticeLanguage>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            MaintenanceNoticeLanguage::class.java), emptySet(), "maintenanceNotice")

    override fun fromJson(reader: JsonReader): MaintenanceTranslation {
        var maintenanceMode: Map<String, MaintenanceModeLanguage>? = null
        var maintenanceNotice: Map<String, MaintenanceNoticeLanguage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key missing from the JSON leaves its field null. If a key appears twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> maintenanceMode =
                    nullableMapOfStringMaintenanceModeLanguageAdapter.fromJson(reader)
                1 -> maintenanceNotice =
                    nullableMapOfStringMaintenanceNoticeLanguageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped together with their whole value, so extra fields
                    // in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MaintenanceTranslation(
                maintenanceMode = maintenanceMode,
                maintenanceNotice = maintenanceNotice
        )
    }

    override fun toJson(writer: JsonWriter, value: MaintenanceTranslation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, and a null map is still passed to its adapter.
        writer.beginObject()
        writer.name("maintenance_mode")
        nullableMapOfStringMaintenanceModeLanguageAdapter.toJson(writer, value.maintenanceMode)
        writer.name("maintenance_notice")
        nullableMapOfStringMaintenanceNoticeLanguageAdapter.toJson(writer, value.maintenanceNotice)
        writer.endObject()
    }

    /**
     * 44 is the exact output length: 21 characters for GeneratedJsonAdapter(, 22 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("MaintenanceTranslation").append(')')
        }
}
