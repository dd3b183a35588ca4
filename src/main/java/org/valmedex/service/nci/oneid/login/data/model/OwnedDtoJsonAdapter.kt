/*
 * Converts OwnedDto to and from a JSON object through Moshi. fromJson maps each key to an index,
 * decodes its value with the shared String or Int adapter and clears that property's bit in a
 * mask. The final mask picks either the plain constructor or a reflective defaults constructor,
 * whose lookup is cached across calls. toJson writes all ten properties in one fixed order under
 * the same key names.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OwnedDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OwnedDto>() {
    /**
     * Key order fixes the index that selectName returns, from firstRegistrationDate at 0 to
     * modelLineCode at 9; reordering here without changing the when branches would store values in
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstRegistrationDate",
            "modelIdentifier", "vehicleName", "nickname", "vin", "colour", "smallImage",
            "registrationNumber", "modelYear", "modelLineCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstRegistrationDate")

    /**
     * javaObjectType requests the boxed Integer type, so modelYear can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "modelYear")

    /**
     * Volatile so that a constructor stored by one thread is visible to others; two racing first
     * calls may each look it up, and the later write replaces the earlier.
     */
    @Volatile
    private var constructorRef: Constructor<OwnedDto>? = null

    override fun fromJson(reader: JsonReader): OwnedDto {
        var firstRegistrationDate: String? = null
        var modelIdentifier: String? = null
        var vehicleName: String? = null
        var nickname: String? = null
        var vin: String? = null
        var colour: String? = null
        var smallImage: String? = null
        var registrationNumber: String? = null
        var modelYear: Int? = null
        var modelLineCode: String? = null
        // Bits 0 to 9 stand for the ten properties in options order and all start set; a key that
        // appears clears its bit even when its value is null, and a duplicate key overwrites the
        // value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstRegistrationDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    modelIdentifier = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    vehicleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    vin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    colour = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    smallImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    registrationNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    modelYear = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    modelLineCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all ten bits leaves exactly 0xfffffc00, the inverse of 0x3ff. Example: JSON
        // holding only vin and modelYear clears 0x10 and 0x100, giving 0xfffffeef, so the else
        // branch runs and the still-set bits tell the constructor which parameters take their
        // defaults.
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constuctor directly
            OwnedDto(firstRegistrationDate, modelIdentifier, vehicleName, nickname,
                    vin, colour, smallImage, registrationNumber, modelYear, modelLineCode)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<OwnedDto> = this.constructorRef ?:
                OwnedDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The last two arguments are the mask for the int parameter and null for the marker
            // parameter; newInstance wraps any exception thrown by the constructor in
            // InvocationTargetException.
            localConstructor.newInstance(firstRegistrationDate, modelIdentifier,
                    vehicleName, nickname, vin, colour, smallImage, registrationNumber,
                    modelYear, modelLineCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OwnedDto?) {
        // Null input is rejected here rather than written as JSON null; nullSafe() is the way to
        // allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is named and written, null ones included; whether a null pair appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("firstRegistrationDate")
        nullableStringAdapter.toJson(writer, value_.firstRegistrationDate)
        writer.name("modelIdentifier")
        nullableStringAdapter.toJson(writer, value_.modelIdentifier)
        writer.name("vehicleName")
        nullableStringAdapter.toJson(writer, value_.vehicleName)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("colour")
        nullableStringAdapter.toJson(writer, value_.colour)
        writer.name("smallImage")
        nullableStringAdapter.toJson(writer, value_.smallImage)
        writer.name("registrationNumber")
        nullableStringAdapter.toJson(writer, value_.registrationNumber)
        writer.name("modelYear")
        nullableIntAdapter.toJson(writer, value_.modelYear)
        writer.name("modelLineCode")
        nullableStringAdapter.toJson(writer, value_.modelLineCode)
        writer.endObject()
    }

    /**
     * Capacity 30 only presizes the builder; the result is a fixed label naming OwnedDto.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("OwnedDto").append(')')
    }
}
