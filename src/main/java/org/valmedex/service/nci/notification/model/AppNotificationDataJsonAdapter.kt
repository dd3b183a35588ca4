/*
 * Converts AppNotificationData to and from JSON for Moshi. fromJson walks the object, takes
 * "announcements" and hands its value to a list adapter for AppNotification, and skips every other
 * key. A bitmask records whether the defaulted constructor parameter was supplied. If it was, the
 * constructor is called directly. If not, a reflective constructor that fills in defaults is
 * looked up once and cached.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AppNotificationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppNotificationData>() {
    private val options: JsonReader.Options
    private val nullableListOfAppNotificationAdapter: JsonAdapter<List<AppNotification>?>

    init {
        val options = JsonReader.Options.of("announcements")
        this.options = options
        // The adapter is requested for List<AppNotification>, and "appnotifications" is passed as
        // the field name for Moshi's error messages.
        val nullableListOfAppNotificationAdapter: JsonAdapter<List<AppNotification>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                AppNotification::class.java), emptySet(), "appnotifications")
        this.nullableListOfAppNotificationAdapter = nullableListOfAppNotificationAdapter
    }

    @Volatile
    private var constructorRef: Constructor<AppNotificationData>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AppNotificationData").append(')')
    }

    override fun fromJson(reader: JsonReader): AppNotificationData {
        var result: List<AppNotification>? = null
        // All bits start set, and bit 0 is cleared when "announcements" is read. If the key is
        // present, -1 and 0xfffffffe gives -2, which selects the direct constructor. If the key is
        // absent, mask0 stays -1 and tells the defaults constructor to use the default for
        // parameter 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = nullableListOfAppNotificationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            AppNotificationData(
                appnotifications = result
            )
        } else {
            // The lookup result is cached in a @Volatile field. Threads calling at the same time
            // may each look it up and store the same constructor.
            val localConstructor: Constructor<AppNotificationData> = this.constructorRef ?:
            AppNotificationData::class.java.getDeclaredConstructor(MutableList::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The final null fills the marker parameter that tells this constructor apart from the
            // primary one.
            localConstructor.newInstance(
                result,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppNotificationData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when the list is null, and the list adapter decides how to write
        // the null value.
        writer.name("announcements")
        nullableListOfAppNotificationAdapter.toJson(writer, value_.appnotifications)
        writer.endObject()
    }
}
