/*
 * Converts an Otp to and from a JSON object with seven nullable string keys, using one shared
 * string adapter. fromJson records in a bit mask which of the five defaulted parameters, code
 * through buttonLabel, were present. If all five were present, it calls the ordinary constructor.
 * Otherwise it reflectively calls the defaults-aware constructor, so absent keys receive Otp's
 * declared defaults. That constructor is looked up once and cached in a volatile field, and toJson
 * writes all seven keys, nulls included.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [Otp]
 */
@Suppress("unused")
public class OtpJsonAdapter(moshi: Moshi) : JsonAdapter<Otp>() {
  /**
   * Each name's index here equals both the selectName result and that parameter's bit position in
   * mask0, so the order matters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vin", "userId", "code",
      "expirationDate", "textLine1", "textLine2", "buttonLabel")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "vin")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Otp>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): Otp {
    reader.beginObject()
    var vin: String? = null
    // Starts with every bit set, and bit n is cleared when the parameter at position n is read; a
    // bit still set tells the defaults constructor to use that parameter's default. vin and userId
    // have no defaults, so bits 0 and 1 are never cleared.
    var mask0 = -1
    var userId: String? = null
    var code: String? = null
    var expirationDate: String? = null
    var textLine1: String? = null
    var textLine2: String? = null
    var buttonLabel: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vin = nullableStringAdapter.fromJson(reader)
        1 -> userId = nullableStringAdapter.fromJson(reader)
        2 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          expirationDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          textLine1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          textLine2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          buttonLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 2 through 6 removes 4+8+16+32+64 = 124 from -1, giving -125; any other value
    // means at least one defaulted key was absent.
    if (mask0 == -125) {
      // All parameters with defaults are set, invoke the constructor directly
      return Otp(
          vin = vin,
          userId = userId,
          code = code,
          expirationDate = expirationDate,
          textLine1 = textLine1,
          textLine2 = textLine2,
          buttonLabel = buttonLabel
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Otp> = this.constructorRef
          ?: Otp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask and a null marker follow the seven values, matching the parameter types used in
      // the lookup above.
      return localConstructor.newInstance(
          vin,
          userId,
          code,
          expirationDate,
          textLine1,
          textLine2,
          buttonLabel,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Otp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value_.vin)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("expirationDate")
    nullableStringAdapter.toJson(writer, value_.expirationDate)
    writer.name("textLine1")
    nullableStringAdapter.toJson(writer, value_.textLine1)
    writer.name("textLine2")
    nullableStringAdapter.toJson(writer, value_.textLine2)
    writer.name("buttonLabel")
    nullableStringAdapter.toJson(writer, value_.buttonLabel)
    writer.endObject()
  }

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Otp").append(')')
  }
}
