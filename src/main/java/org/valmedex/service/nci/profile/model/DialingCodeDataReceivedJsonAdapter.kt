/*
 * Converts DialingCodeDataReceived to and from JSON, handing the data object to a nullable
 * CountryCodeData adapter. Because data has a default, reading records in a bit mask whether the
 * key appeared and chooses between the plain constructor and a reflective one that applies
 * defaults.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialingCodeDataReceivedJsonAdapter(moshi: Moshi) : JsonAdapter<DialingCodeDataReceived>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableCountryCodeDataAdapter: JsonAdapter<CountryCodeData?> =
      moshi.adapter(CountryCodeData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<DialingCodeDataReceived>? = null

  override fun fromJson(reader: JsonReader): DialingCodeDataReceived {
    var data: CountryCodeData? = null
    // mask0 starts with every bit set; bit 0 is cleared only when data is read, even if its value
    // is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableCountryCodeDataAdapter.fromJson(reader)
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
    // Example: {"data": null} clears bit 0, giving 0xfffffffe, and calls the plain constructor
    // with null; {} leaves mask0 at -1, so the reflective path receives the mask and applies the
    // default for data.
    return if (mask0 == 0xfffffffe.toInt()) {
      DialingCodeDataReceived(
          data = data
      )
    } else {
      // The constructor lookup is stored in the volatile field after the first miss; the trailing
      // null below fills the marker parameter.
      val localConstructor = constructorRef ?:
      DialingCodeDataReceived::class.java.getDeclaredConstructor(CountryCodeData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      localConstructor.newInstance(
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DialingCodeDataReceived?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableCountryCodeDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("DialingCodeDataReceived").append(')')
  }
}
