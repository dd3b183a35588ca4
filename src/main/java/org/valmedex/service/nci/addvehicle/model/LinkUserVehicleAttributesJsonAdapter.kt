/*
 * Reads and writes LinkUserVehicleAttributes as a JSON object with Moshi. fromJson walks the keys
 * once, matches each against options, collects values into nullable locals, and checks the
 * required ones after the object closes. toJson always writes all three keys in a fixed order.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LinkUserVehicleAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LinkUserVehicleAttributes>() {
  /**
   * Index order must match the when branches in fromJson: vin is 0, userId 1 and role 2, and any
   * unlisted key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vin", "userId", "role")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "role")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LinkUserVehicleAttributes").append(')') }

  override fun fromJson(reader: JsonReader): LinkUserVehicleAttributes {
    var vin: String? = null
    var userId: String? = null
    var role: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null for vin or userId fails at once with unexpectedNull, and a repeated key
        // overwrites the earlier value.
        0 -> vin = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
        1 -> userId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        2 -> role = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent vin or userId throws missingProperty, so {"vin":"A"} fails on userId, while a
    // missing role just stays null.
    return LinkUserVehicleAttributes(
        vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        role = role
    )
  }

  override fun toJson(writer: JsonWriter, value_: LinkUserVehicleAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vin")
    this.stringAdapter.toJson(writer, value_.vin)
    writer.name("userId")
    this.stringAdapter.toJson(writer, value_.userId)
    writer.name("role")
    this.nullableStringAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
