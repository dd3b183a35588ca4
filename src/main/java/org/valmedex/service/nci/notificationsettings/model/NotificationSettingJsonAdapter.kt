/*
 * Converts NotificationSetting objects to and from JSON objects with four keys, any of which may
 * be null or missing. fromJson walks the object once. It matches each name against options by
 * index, keeps the decoded value in a local, skips unknown keys, and builds the setting from
 * whatever was found. toJson writes the four keys in a fixed order, passing each property to its
 * adapter whether or not it is null. The nested adapters are fetched from Moshi once, when this
 * adapter is constructed, and reused on every call.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSetting>() {
    /**
     * The position of each name fixes the index selectName returns in fromJson: categoryKey 0,
     * categoryTitle 1, status 2, channels 3. Reordering these names means changing the when
     * branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryKey",
            "categoryTitle",
            "status",
            "channels")

    /**
     * One String adapter serves all three text properties; "categoryKey" is only the name passed
     * to Moshi for this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "categoryKey")

    /**
     * Resolved for List<String>, so every element of the channels array is decoded as a string.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "channels")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("NotificationSetting").append(')') }

    /**
     * No key is required, so a missing key leaves its property null. A repeated key overwrites the
     * earlier value: {"status":"a","status":"b"} yields status "b".
     */
    override fun fromJson(reader: JsonReader): NotificationSetting {
        var categoryKey: String? = null
        var categoryTitle: String? = null
        var status: String? = null
        var channels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryKey = nullableStringAdapter.fromJson(reader)
                1 -> categoryTitle = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> channels = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next loop pass would
                    // start in the middle of the unknown entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationSetting(
                categoryKey = categoryKey,
                categoryTitle = categoryTitle,
                status = status,
                channels = channels
        )
    }

    /**
     * A null setting throws instead of producing JSON null, so callers that need null output must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NotificationSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryKey")
        nullableStringAdapter.toJson(writer, value_.categoryKey)
        writer.name("categoryTitle")
        nullableStringAdapter.toJson(writer, value_.categoryTitle)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("channels")
        nullableListOfStringAdapter.toJson(writer, value_.channels)
        writer.endObject()
    }
}
