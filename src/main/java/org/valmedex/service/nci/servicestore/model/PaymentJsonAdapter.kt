/*
 * Reads and writes Payment as JSON and lets each omitted key fall back to its Kotlin default.
 * fromJson records which keys arrived in a bit mask. It then calls either the primary constructor
 * or, through reflection, the Kotlin defaults constructor that takes that mask. toJson always
 * writes both keys.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [Payment].
 */
class PaymentJsonAdapter(moshi: Moshi) : JsonAdapter<Payment>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "generateInvoice",
      "processPayments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "generateInvoice")

  @Volatile
  private var constructorRef: Constructor<Payment>? = null

  override fun fromJson(reader: JsonReader): Payment {
    var generateInvoice: String? = null
    var processPayments: String? = null
    // Starts with every bit set. Bit 0 stands for generateInvoice and bit 1 for processPayments,
    // and a bit that is still set means the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          generateInvoice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generateInvoice",
              "generateInvoice", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          processPayments = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processPayments",
              "processPayments", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties present: call the primary constructor, otherwise the defaults constructor.
    if (mask0 == 0xfffffffc.toInt()) {
      return Payment(
          generateInvoice = generateInvoice!!,
          processPayments = processPayments!!
      )
    } else {
      // Example: when only generateInvoice appears in the JSON, bit 0 is cleared and mask0 becomes
      // 0xfffffffe. Bit 1 stays set, so the constructor ignores the null passed for
      // processPayments and uses "false". The trailing null fills the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Payment> = this.constructorRef ?:
          Payment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          generateInvoice,
          processPayments,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Payment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("generateInvoice")
    stringAdapter.toJson(writer, value_.generateInvoice)
    writer.name("processPayments")
    stringAdapter.toJson(writer, value_.processPayments)
    writer.endObject()
  }

  /**
   * 29 is the exact length of the string that is built.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Payment").append(')') }
}
