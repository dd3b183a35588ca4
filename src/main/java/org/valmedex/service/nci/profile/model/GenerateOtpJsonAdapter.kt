/*
 * Converts GenerateOtp to and from a JSON object whose only known property is data, passing the
 * inner object to the adapter Moshi supplies for GenerateOtpData. While reading, a bit mask
 * records which constructor parameters appeared. When all did, the plain constructor is called.
 * Otherwise the Kotlin default-argument constructor is used, found by reflection on first need and
 * then cached.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateOtpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateOtp>() {

    /**
     * selectName returns 0 for data and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableGenerateOtpDataAdapter: JsonAdapter<GenerateOtp.GenerateOtpData?> =
        moshi.adapter(GenerateOtp.GenerateOtpData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<GenerateOtp>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GenerateOtp").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateOtp {
        var data: GenerateOtp.GenerateOtpData? = null
        // Cleared bits mark constructor parameters that were read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableGenerateOtpDataAdapter.fromJson(reader)
                    // Bit 0 stands for data. Clearing it makes the mask 0xfffffffe, that is -2,
                    // even when the JSON value was null.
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
        // Example: {"data":null} gives -2 and a direct call, while {} leaves -1, so data takes its
        // default of null from the constructor given the mask.
        if (mask0 == 0xfffffffe.toInt()) {
            return GenerateOtp(
                data = data
            )
        } else {
            // Missing values take their defaults through the synthetic constructor.
            val localConstructor: Constructor<GenerateOtp> = this.constructorRef
                ?: GenerateOtp::class.java.getDeclaredConstructor(
                    GenerateOtp.GenerateOtpData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // constructorRef is @Volatile so a constructor cached by one thread is visible to
            // others; the trailing null fills the marker parameter.
            return localConstructor.newInstance(data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GenerateOtp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // A null data is passed on to the nested adapter, and whether "data": null then appears
        // depends on the writer's serializeNulls setting.
        nullableGenerateOtpDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
