/*
 * Parses and writes ElementType for Moshi, tracking which keys were present so that missing ones
 * fall back to the data class defaults. When both keys appear, fromJson calls the public
 * constructor directly. Otherwise it calls the Kotlin synthetic defaults constructor through
 * reflection and caches that constructor after the first lookup.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ElementTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ElementType>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "value")

    /**
     * Cached synthetic constructor, which stays null until the first object with a missing key is
     * read. It is volatile so that other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ElementType>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ElementType").append(')')
    }

    override fun fromJson(reader: JsonReader): ElementType {
        var text: String? = null
        var value: Long? = null
        // Every bit starts set. Bit 0 stands for text and bit 1 for value, and a set bit tells the
        // synthetic constructor to use that parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // stays null instead of becoming the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    value = nullableLongAdapter.fromJson(reader)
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
        // Both low bits cleared means both keys were read. For example, {"text":"3 km"} clears
        // only bit 0, giving 0xFFFFFFFE, so the reflective path runs and value becomes 0.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ElementType(
                    text = text,
                    value = value)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ElementType> = this.constructorRef ?:
            ElementType::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // defaults to apply.
            return localConstructor.newInstance(
                    text,
                    value,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ElementType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("value")
        nullableLongAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
