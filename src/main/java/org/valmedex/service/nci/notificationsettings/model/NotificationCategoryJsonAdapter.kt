/*
 * Converts NotificationCategory to and from JSON objects with the keys categoryKey, channels and
 * status, using Moshi. fromJson reads the keys in any order, passing string values to one shared
 * String adapter and the channel array to a List<String> adapter. A bit mask records which keys
 * appeared. If all three did, the normal constructor builds the object; otherwise a cached
 * reflective call to the Kotlin defaults constructor lets absent properties fall back to null.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationCategory>() {
    /**
     * The order here fixes the indexes 0 to 2 used by the when branches and the mask bits below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("categoryKey",
            "channels",
            "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet(), "categoryKey")

    /**
     * The "channels" argument only names the property in Moshi messages; the type is a List of
     * String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "channels")

    /**
     * Cached once per adapter and volatile so other threads see it; a race only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationCategory>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NotificationCategory")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationCategory {
        var categoryKey: String? = null
        var channels: List<String>? = null
        var status: String? = null
        // All bits start set, and each key read clears its bit. For example, a body with
        // categoryKey and status clears 0x1 and 0x4, giving 0xFFFFFFFA.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    channels = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Keys not in options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means bits 0 to 2 are cleared, so every key was present, possibly with a null
        // value.
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            NotificationCategory(
                categoryKey = categoryKey,
                channels = channels,
                status = status
            )
        } else {
            // Parameters are the three properties, an int mask and the marker type of the Kotlin
            // defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationCategory> =
                this.constructorRef ?: NotificationCategory::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to ignore in favour of defaults; the
            // final null fills the marker slot.
            localConstructor.newInstance(
                categoryKey,
                channels,
                status,
                mask0,
                null
            )
        }
    }

    /**
     * Null input throws; writing a JSON null needs the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written in this order, with nulls handed to the delegate
        // adapters.
        writer.beginObject()
        writer.name("categoryKey")
        nullableStringAdapter.toJson(writer, value_.categoryKey)
        writer.name("channels")
        nullableListOfStringAdapter.toJson(writer, value_.channels)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
