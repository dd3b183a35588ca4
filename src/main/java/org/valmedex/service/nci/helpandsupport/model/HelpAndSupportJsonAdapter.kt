/*
 * Converts HelpAndSupport to and from JSON in the same way Moshi's generated adapters do. fromJson
 * matches known keys by their index in options, stores each value in a local, and uses mask0 to
 * record whether isDriverManual was present. It then builds the object through either the primary
 * constructor or Kotlin's synthetic defaults constructor, which is found by reflection and cached.
 * toJson writes the thirteen properties back under the same keys and in the same order.
 */
package org.valmedex.service.nci.helpandsupport.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [HelpAndSupport].
 */
class HelpAndSupportJsonAdapter(moshi: Moshi) : JsonAdapter<HelpAndSupport>() {
    /**
     * selectName returns a key's position in this list, and fromJson's when branches depend on
     * those positions. The key "countryName" at index 9 fills countryNameUAE, so reordering this
     * list means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countryCode",
            "localContactNumber", "internationalContactNumber", "rsaContactNumber",
            "onlineContactUrl", "email", "countryType", "faqUrl", "onlineServiceBooking",
          "countryName","countryPattern","isDriverManual","subscriptionStatus")

    /**
     * A single adapter serves all twelve String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "countryCode")
    /**
     * Uses the boxed Boolean type to match the nullable isDriverManual property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDriverManual")

    @Volatile
    private var constructorRef: Constructor<HelpAndSupport>? = null

    override fun fromJson(reader: JsonReader): HelpAndSupport {
        var countryCode: String? = null
        var localContactNumber: String? = null
        var internationalContactNumber: String? = null
        var rsaContactNumber: String? = null
        var onlineContactUrl: String? = null
        var email: String? = null
        var countryType: String? = null
        var faqUrl: String? = null
        var onlineServiceBooking: String? = null
        var mcountryNameUAE: String? = null
        var countryPattern: String? = null
        var isDriverManual: Boolean? = null
        var subscriptionStatus: String? = null
        // Starts with all bits set, which tells the defaults constructor to use the default for
        // every defaultable parameter. Clearing a parameter's bit, counted by its position, tells
        // it to use the passed value instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Any name not in options returns -1 and falls into the skip branch.
            when (reader.selectName(options)) {
                0 -> countryCode = nullableStringAdapter.fromJson(reader)
                1 -> localContactNumber = nullableStringAdapter.fromJson(reader)
                2 -> internationalContactNumber = nullableStringAdapter.fromJson(reader)
                3 -> rsaContactNumber = nullableStringAdapter.fromJson(reader)
                4 -> onlineContactUrl = nullableStringAdapter.fromJson(reader)
                5 -> email = nullableStringAdapter.fromJson(reader)
                6 -> countryType = nullableStringAdapter.fromJson(reader)
                7 -> faqUrl = nullableStringAdapter.fromJson(reader)
                8 -> onlineServiceBooking = nullableStringAdapter.fromJson(reader)
              9 -> mcountryNameUAE = nullableStringAdapter.fromJson(reader)
              10 -> countryPattern = nullableStringAdapter.fromJson(reader)
              11 -> {
                  // A key that is present with a JSON null still clears the bit, so isDriverManual
                  // becomes null rather than false.
                  isDriverManual = nullableBooleanAdapter.fromJson(reader)
                  // Clear bit 11: isDriverManual was present, so its default is not used.
                  mask0 = mask0 and 0xfffff7ff.toInt()
              }
              12 -> subscriptionStatus = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Handle defaults
        if (mask0 == 0xfffff7ff.toInt()) {
            // Example: input containing "isDriverManual": true leaves mask0 at 0xfffff7ff, so the
            // plain constructor is called. Input without that key keeps mask0 at -1 and falls
            // through to the reflective path.
            return HelpAndSupport(
              countryCode = countryCode,
              localContactNumber = localContactNumber,
              internationalContactNumber = internationalContactNumber,
              rsaContactNumber = rsaContactNumber,
              onlineContactUrl = onlineContactUrl,
              email = email,
              countryType = countryType,
              faqUrl = faqUrl,
              onlineServiceBooking = onlineServiceBooking,
              countryNameUAE = mcountryNameUAE,
              countryPattern = countryPattern,
              isDriverManual = isDriverManual,
              subscriptionStatus = subscriptionStatus
            )
        }
        // The lookup lists the thirteen property types, then the int mask and the marker type.
        // This matches the synthetic constructor Kotlin emits for a class with default parameter
        // values.
        val localConstructor: Constructor<HelpAndSupport> = this.constructorRef
            ?: HelpAndSupport::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Because mask0 still has bit 11 set, the constructor substitutes false for the null
        // isDriverManual. The trailing null fills the marker slot.
        return localConstructor.newInstance(
          countryCode,
          localContactNumber,
          internationalContactNumber,
          rsaContactNumber,
          onlineContactUrl,
          email,
          countryType,
          faqUrl,
          onlineServiceBooking,
          mcountryNameUAE,
          countryPattern,
          isDriverManual,
          subscriptionStatus,
          mask0,
          null
        )
    }

    /**
     * Writes each property under the key that fromJson reads, so countryNameUAE goes out as
     * "countryName". A null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: HelpAndSupport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
      writer.name("localContactNumber")
      nullableStringAdapter.toJson(writer, value_.localContactNumber)
      writer.name("internationalContactNumber")
      nullableStringAdapter.toJson(writer, value_.internationalContactNumber)
      writer.name("rsaContactNumber")
      nullableStringAdapter.toJson(writer, value_.rsaContactNumber)
      writer.name("onlineContactUrl")
      nullableStringAdapter.toJson(writer, value_.onlineContactUrl)
      writer.name("email")
      nullableStringAdapter.toJson(writer, value_.email)
      writer.name("countryType")
      nullableStringAdapter.toJson(writer, value_.countryType)
      writer.name("faqUrl")
      nullableStringAdapter.toJson(writer, value_.faqUrl)
      writer.name("onlineServiceBooking")
      nullableStringAdapter.toJson(writer, value_.onlineServiceBooking)
      writer.name("countryName")
      nullableStringAdapter.toJson(writer, value_.countryNameUAE)
      writer.name("countryPattern")
      nullableStringAdapter.toJson(writer, value_.countryPattern)
      writer.name("isDriverManual")
      nullableBooleanAdapter.toJson(writer, value_.isDriverManual)
      writer.name("subscriptionStatus")
      nullableStringAdapter.toJson(writer, value_.subscriptionStatus)
        writer.endObject()
    }

    /**
     * Produces "GeneratedJsonAdapter(HelpAndSupport)". The 36 is only the builder's initial
     * capacity.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HelpAndSupport").append(')')
    }
}
