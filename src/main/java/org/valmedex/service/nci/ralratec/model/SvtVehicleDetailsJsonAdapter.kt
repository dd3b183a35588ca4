/*
 * Converts SvtVehicleDetails to and from a JSON object with the optional string fields "color" and
 * "plateNumber". While reading, a bit mask records which fields appeared. If both appeared, the
 * constructor is called directly; otherwise a reflected defaults constructor is used so that
 * missing fields take their Kotlin defaults. Writing emits both names in a fixed order.
 */
package org.valmedex.service.nci.ralratec.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SvtVehicleDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<SvtVehicleDetails>() {
  /**
   * Option indexes must match the when branches in fromJson: 0 is color and 1 is plateNumber.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "plateNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "color")

  @Volatile
  private var constructorRef: Constructor<SvtVehicleDetails>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SvtVehicleDetails").append(')') }

  override fun fromJson(reader: JsonReader): SvtVehicleDetails {
    var color: String? = null
    var plateNumber: String? = null
    // The mask starts with every bit set, and each field's bit is cleared once that field is read.
    // A bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          plateNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing both bits gives -4, since -1 and -2 and -3 equal -4. Any missing field leaves its
    // bit set and sends parsing down the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SvtVehicleDetails(
        color = color,
        plateNumber = plateNumber
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SvtVehicleDetails> = this.constructorRef ?:
          SvtVehicleDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The constructor is cached after the first lookup; concurrent callers may each look
              // it up, which only repeats the same reflection.
              this.constructorRef = it }
      return localConstructor.newInstance(
          color,
          plateNumber,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SvtVehicleDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("plateNumber")
    nullableStringAdapter.toJson(writer, value_.plateNumber)
    writer.endObject()
  }
}
