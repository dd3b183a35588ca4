/*
 * Reads and writes NotificationMetaData as a JSON object with the keys title and text. fromJson
 * records in a mask which keys appear. When both appear it calls the constructor directly;
 * otherwise it passes the mask to a cached reflective constructor, so absent properties take their
 * declared default of null. toJson always emits both keys.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationMetaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationMetaData>() {
    /**
     * Index 0 clears the mask bit with value 1 and index 1 clears the bit with value 2 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<NotificationMetaData>? = null

    /**
     * Capacity 42 is the exact length of GeneratedJsonAdapter(NotificationMetaData).
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("NotificationMetaData").append(')')
        }

    override fun fromJson(reader: JsonReader): NotificationMetaData {
        var title: String? = null
        var text: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present the mask is 0xfffffffc. For {"title":"x"} it is 0xfffffffe, so
        // the reflective constructor sees the bit with value 2 still set and text is left at its
        // default of null.
        return if (mask0 == 0xfffffffc.toInt()) {
            NotificationMetaData(
                title = title,
                text = text
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: NotificationMetaData::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Receives the values read, the mask that marks which ones take defaults, and a null
            // for the marker parameter that identifies this constructor.
            localConstructor.newInstance(
                title,
                text,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotificationMetaData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
