/*
 * Maps CreateUserRequest to a JSON object whose only known member is "data", and delegates that
 * nested object to Moshi's adapter for CreateUserRequestData. fromJson skips unknown names and
 * notes in bit 0 of a mask whether "data" appeared. It then chooses between the plain constructor
 * and the cached reflective defaults constructor. toJson writes "data" every time.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreateUserRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateUserRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Resolved once per adapter instance and reused for every nested read and write.
     */
    private val nullableCreateUserRequestDataAdapter: JsonAdapter<CreateUserRequestData?> =
        moshi.adapter(CreateUserRequestData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<CreateUserRequest>? = null

    public override fun toString(): kotlin.String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateUserRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): CreateUserRequest {
        var data: CreateUserRequestData? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // data
                    data = this.nullableCreateUserRequestDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only one parameter has a default, so 0xfffffffe (bit 0 cleared) means "data" was read.
        // An input of {} leaves the mask at -1 and takes the reflective branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CreateUserRequest(
                data = data
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateUserRequest> =
                this.constructorRef ?: CreateUserRequest::class.java.getDeclaredConstructor(
                    CreateUserRequestData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passing mask0 lets the constructor substitute the default for each bit still set.
            localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: CreateUserRequest?) {
        // A null request can only be written through nullSafe(); here it fails fast with a
        // NullPointerException.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableCreateUserRequestDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
