/*
 * Moshi adapter that reads a JSON null as "" and writes a Kotlin null as "", so String fields
 * using it do not hold null.
 */
package org.valmedex.service.core.com.common.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads and writes null String values as empty Strings.
 */
object NullToEmptyStringAdapter : JsonAdapter<String?>() {
    @FromJson
    override fun fromJson(reader: JsonReader): String {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Unit>()
            ""
        } else {
            // nextString also accepts a number token and returns its text; objects, arrays and
            // booleans make it throw.
            reader.nextString()
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value ?: "")
    }
}
