/*
 * Reads and writes NotificationData as a JSON object with the keys name, value and type, each a
 * nullable string. fromJson gathers whatever keys appear and tracks which ones were seen in a bit
 * mask. It then builds the object through the plain constructor, or through a reflective defaults
 * constructor when some keys are missing; that constructor is cached after its first lookup.
 * toJson writes the three keys in a fixed order.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationData>() {
    /**
     * selectName returns an index into this list, so positions 0, 1 and 2 must match the when
     * branches in fromJson and the mask bits 1, 2 and 4 they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value",
            "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Set by the first fromJson call that lacks a key; threads racing on that first call may each
     * do the lookup before one write is seen.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationData>? = null

    /**
     * Capacity 38 is the exact length of GeneratedJsonAdapter(NotificationData).
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("NotificationData").append(')')
        }

    override fun fromJson(reader: JsonReader): NotificationData {
        var name: String? = null
        var value: String? = null
        var type: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared gives 0xfffffff8, so only a fully populated object takes the
        // direct path. For {"name":"a"} the mask is 0xfffffffe, so the defaults path runs with the
        // bits for value and type still set.
        return if (mask0 == 0xfffffff8.toInt()) {
            NotificationData(
                name = name,
                value = value,
                type = type
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: NotificationData::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                name,
                value,
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
