/*
 * Converts CreateUserDto to and from a JSON object with one "data" member, and hands the nested
 * value to the Moshi adapter for CreateUserData. fromJson records in a bitmask whether "data"
 * appeared. If it did, fromJson calls the constructor with that value; if not, it calls the Kotlin
 * defaults constructor by reflection and caches that constructor for later reads. toJson always
 * writes "data", even when it holds null.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreateUserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateUserDto>() {
    /**
     * selectName returns index 0 of these options for "data" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableCreateUserDataAdapter: JsonAdapter<CreateUserData?> =
        moshi.adapter(CreateUserData::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<CreateUserDto>? = null

    public override fun toString(): kotlin.String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CreateUserDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): CreateUserDto {
        var data: CreateUserData? = null
        // Starts with every bit set, and each known name that is read clears its bit. A bit still
        // set tells the defaults constructor to use that parameter's default.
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
                    data = this.nullableCreateUserDataAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe, which is exactly the value the
                    // check below tests for.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // If the JSON had "data", even as null, the value read is passed as is. If it lacked
        // "data", mask0 stays -1 and the defaults constructor applies that parameter's default.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CreateUserDto(
                data = data
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateUserDto> =
                this.constructorRef ?: CreateUserDto::class.java.getDeclaredConstructor(
                    CreateUserData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, while a null data field goes to the nested adapter to be written.
     */
    public override fun toJson(writer: JsonWriter, `value`: CreateUserDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableCreateUserDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
