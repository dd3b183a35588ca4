/*
 * Reads and writes ValidateOtp as a JSON object with one "data" key. While reading, a bit mask
 * records whether "data" was present. If it was, the primary constructor is called directly.
 * Otherwise a reflected Kotlin default-argument constructor takes the mask, so the parameter's
 * declared default is used. That constructor is looked up once and cached in a volatile field.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ValidateOtpJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateOtp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableValidateOtpDataAdapter: JsonAdapter<ValidateOtpData?> =
      moshi.adapter<ValidateOtpData?>(ValidateOtpData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ValidateOtp>? = null

  public override fun fromJson(reader: JsonReader): ValidateOtp {
    var data: ValidateOtpData? = null
    // All bits start set, meaning every parameter takes its default, and clearing bit 0 marks
    // "data" as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          data = this.nullableValidateOtpDataAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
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
    // With "data" present, -1 and 0xfffffffe gives -2, which matches, so the direct constructor
    // runs. Without it, mask0 stays -1 and the reflected path is taken.
    if (mask0 == 0xfffffffe.toInt()) {
      return ValidateOtp(
          data = data
      )
    } else {
      // Missing fields fall back to their defaults through the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ValidateOtp> = this.constructorRef
          ?: ValidateOtp::class.java.getDeclaredConstructor(ValidateOtpData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Two threads may both do the lookup, but they store equal constructors, and volatile
          // makes the stored one visible to the others.
          this.constructorRef = it }
      // The arguments follow the looked-up signature: data (null here), the mask, and a null
      // marker.
      return localConstructor.newInstance(
          data,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ValidateOtp?) {
    // A null value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    this.nullableValidateOtpDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("ValidateOtp").append(')')
  }
}
