/*
 * Reads and writes UidState JSON with the keys name and enabled, and applies the Kotlin default
 * for enabled when that key is absent. fromJson records in a bit mask whether enabled was seen.
 * When it was, fromJson calls the normal constructor. Otherwise it calls Kotlin's default-argument
 * constructor, which it finds by reflection and caches in constructorRef.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UidStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UidState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "enabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enabled")

    @Volatile
    private var constructorRef: Constructor<UidState>? = null

    override fun fromJson(reader: JsonReader): UidState {
        var name: String? = null
        var enabled: Boolean? = false
        // Set bits in mask0 mark parameters that should take their default; bit 1 (value 2)
        // belongs to enabled, and -1 and -3 clears it to give -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // A JSON null for enabled fails with a JsonDataException instead of falling
                    // back to false.
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                            "enabled", reader)
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"a"} leaves mask0 at -1, so the else branch passes -1 and the default
        // constructor supplies false for enabled. When enabled is present, mask0 is -3 and the
        // direct call is used.
        return if (mask0 == -3) {
            @Suppress("UNCHECKED_CAST")
            UidState(
                name = name,
                enabled = enabled as Boolean
            )
        } else {
            val localConstructor: Constructor<UidState> = this.constructorRef ?:
                    UidState::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                name,
                enabled,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UidState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UidState").append(')')
    }
}
