/*
 * Converts NotificationCategories to and from JSON objects with the keys id, type, vin,
 * categoryKey and categories, using Moshi. fromJson reads the keys in any order and hands each
 * value to a String or List adapter. It records in a bit mask which of the five keys appeared.
 * When all five were present it calls the plain constructor; otherwise it calls the Kotlin
 * defaults constructor, which takes that mask, so absent properties get their declared defaults.
 * That reflective constructor is looked up once and cached across calls.
 */
package org.valmedex.service.nci.notificationsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationCategoriesJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationCategories>() {
    /**
     * The position of each name is the index selectName returns, so the when branches and mask
     * bits in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
            "type",
            "vin",
            "categoryKey",
            "categories")

    /**
     * One String adapter serves id, type, vin and categoryKey; the "id" argument is only the
     * property name Moshi uses in its messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableListOfNotificationCategoryAdapter:
            JsonAdapter<List<NotificationCategory>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            NotificationCategory::class.java), emptySet(), "categories")

    /**
     * Volatile so a constructor found on one thread is visible to others; two threads racing only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationCategories>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NotificationCategories").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationCategories {
        var id: String? = null
        var type: String? = null
        var vin: String? = null
        var categoryKey: String? = null
        var categories: List<NotificationCategory>? = null
        // Starts with every bit set; reading key n clears bit n, even when its value is null. For
        // example, a body with only vin and categories clears 0x4 and 0x10, leaving 0xFFFFFFEB.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values, so extra fields in the
            // payload are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    vin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    categoryKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    categories = nullableListOfNotificationCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 means the low five bits are all cleared, meaning every key was seen, so no
        // default is needed.
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            NotificationCategories(id, type, vin, categoryKey, categories)
        } else {
            // Signature is the five properties, then an int mask and the marker type that the
            // Kotlin defaults constructor takes.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationCategories> =
                this.constructorRef ?: NotificationCategories::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in mask0 tell the constructor which arguments to replace with
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                id,
                type,
                vin,
                categoryKey,
                categories,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected here; callers must use nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationCategories?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, and null properties are passed on to the
        // delegate adapters.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("categoryKey")
        nullableStringAdapter.toJson(writer, value_.categoryKey)
        writer.name("categories")
        nullableListOfNotificationCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
