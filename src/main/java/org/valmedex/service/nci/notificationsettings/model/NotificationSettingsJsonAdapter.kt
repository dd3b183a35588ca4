/*
 * Converts NotificationSettings to and from JSON objects with the keys userId, vin and settings,
 * where only vin must be present and non-null. fromJson reads the keys in any order into locals
 * and hands the settings array to the List<NotificationSetting> adapter Moshi supplies. It skips
 * unknown keys, then checks vin and builds the object. toJson writes the three keys in a fixed
 * order through the same adapters, which are looked up once at construction.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotificationSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSettings>() {
    /**
     * The order here gives fromJson its branch indexes: userId 0, vin 1, settings 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
            "vin",
            "settings")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userId")

    /**
     * vin gets its own adapter typed as non-null. A JSON null can still come back from it, and the
     * vin branch of fromJson turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "vin")

    private val nullableListOfNotificationSettingAdapter:
            JsonAdapter<List<NotificationSetting>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NotificationSetting::class.java),
            emptySet(), "settings")

    override fun toString(): String =
            buildString(42) {
            append("GeneratedJsonAdapter(").append("NotificationSettings").append(')') }

    /**
     * userId and settings may be null or missing; a repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): NotificationSettings {
        var userId: String? = null
        var vin: String? = null
        var settings: List<NotificationSetting>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null fails here straight away, e.g. {"vin":null} throws before
                // the rest of the object is read.
                1 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin",
                        "vin", reader)
                2 -> settings = nullableListOfNotificationSettingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A vin key that never appears, e.g. {"userId":"u"}, leaves the local null, so
        // missingProperty is thrown while the object is being built.
        return NotificationSettings(
                userId = userId,
                vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
                settings = settings
        )
    }

    /**
     * A null argument throws NullPointerException; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("vin")
        stringAdapter.toJson(writer, value_.vin)
        writer.name("settings")
        nullableListOfNotificationSettingAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
