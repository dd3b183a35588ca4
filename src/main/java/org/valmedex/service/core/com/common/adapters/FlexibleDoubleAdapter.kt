/*
 * Moshi adapter for nullable Double fields: fromJson peeks the next token and consumes exactly one
 * value of any type, returning a Double only for a number it can read, so odd entries become null
 * instead of failing the parse.
 */
package org.valmedex.service.core.com.common.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads a number as a Double; any other value is skipped and read as null.
 */
object FlexibleDoubleAdapter : JsonAdapter<Double?>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Double? {
        var ret: Double? = null
        when (reader.peek()) {
            JsonReader.Token.NUMBER -> {
                try {
                    ret = reader.nextDouble()
                } catch (e: Exception) {
                    // If nextDouble throws, the value is skipped so the reader still moves past it
                    // and ret stays null.
                    reader.skipValue()
                }
            }

            JsonReader.Token.NULL -> reader.nextNull<Unit>()
            else -> reader.skipValue()
        }
        return ret
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Double?) {
        writer.value(value)
    }
}
