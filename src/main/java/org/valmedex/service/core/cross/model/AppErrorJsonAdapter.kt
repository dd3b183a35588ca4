/*
 * Reads and writes AppError JSON for Moshi. fromJson collects the five known keys in one pass and
 * skips any others. It builds the object in one of two ways, depending on whether both constructor
 * fields appeared, then assigns status, title and httpStatusCode only for keys that were present.
 * toJson always writes all five keys, nulls included.
 */
package org.valmedex.service.core.cross.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppErrorJsonAdapter(moshi: Moshi) : JsonAdapter<AppError>() {
    /**
     * Indexes 0 to 4 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message",
            "httpStatusCode", "status", "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "httpStatusCode")

    @Volatile
    private var constructorRef: Constructor<AppError>? = null

    override fun fromJson(reader: JsonReader): AppError {
        var httpStatusCode1: Int? = null
        reader.beginObject()
        var code: String? = null
        var message: String? = null
        var status: String? = null
        var title: String? = null
        // All bits set means every constructor parameter takes its default. Reading code clears
        // bit 0, and reading message clears bit 1.
        var mask0 = -1
        var hasHttpStatusCode = false
        var hasStatus = false
        var hasTitle = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    httpStatusCode1 = nullableIntAdapter.fromJson(reader)
                    hasHttpStatusCode = true
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    hasStatus = true
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    hasTitle = true
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were present and the plain
        // constructor fits. For {"code":"409011"}, mask0 is 0xfffffffe, so the other branch passes
        // the mask and message gets its default, CODE_ERROR.
        val result = if (mask0 == 0xfffffffc.toInt()) {
            AppError(
                    code = code,
                    message = message
            )
        } else {
            // This constructor takes the two values, the mask marking which of them to replace
            // with defaults, and a marker argument passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            AppError::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    code,
                    message,
                    mask0,
                    null
            )
        }
        // Assigning only present keys keeps the initial values when a key is missing: null status
        // and title, and httpStatusCode 0. An explicit JSON null still overwrites them.
        if (hasHttpStatusCode) {
            result.httpStatusCode = httpStatusCode1
        }
        if (hasStatus) {
            result.status = status
        }
        if (hasTitle) {
            result.title = title
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: AppError?) {
        // Writing a null value needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("httpStatusCode")
        nullableIntAdapter.toJson(writer, value.httpStatusCode)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AppError").append(')')
    }
}
