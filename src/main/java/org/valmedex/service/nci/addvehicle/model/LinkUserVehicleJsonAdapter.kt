/*
 * Converts a LinkUserVehicle to and from a JSON object, reading and writing all eight of its keys
 * as nullable strings through one shared string adapter. fromJson passes four values to the
 * constructor and assigns the other four as properties afterwards, but only when their key
 * appeared. An absent key therefore keeps the object's own value, while an explicit null
 * overwrites it. toJson always writes all eight keys, nulls included, and unknown keys are skipped
 * on read.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [LinkUserVehicle]
 */
@Suppress("unused")
public class LinkUserVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<LinkUserVehicle>() {
  /**
   * The position of each name in this list is the index selectName returns, and the when branches
   * in fromJson depend on it, so reordering the list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vin", "userId",
      "verificationCode", "popUuid", "country", "firstRegistrationDate", "role", "timezone")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "vin")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): LinkUserVehicle {
    reader.beginObject()
    var vin: String? = null
    var userId: String? = null
    var verificationCode: String? = null
    var popUuid: String? = null
    var country: String? = null
    var firstRegistrationDate: String? = null
    var role: String? = null
    var timezone: String? = null
    // These flags separate "key absent" from "key present with null", which the nullable variables
    // alone cannot show.
    var country_set = false
    var firstRegistrationDate_set = false
    var role_set = false
    var timezone_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vin = nullableStringAdapter.fromJson(reader)
        1 -> userId = nullableStringAdapter.fromJson(reader)
        2 -> verificationCode = nullableStringAdapter.fromJson(reader)
        3 -> popUuid = nullableStringAdapter.fromJson(reader)
        4 -> {
          country = nullableStringAdapter.fromJson(reader)
          country_set = true
        }
        5 -> {
          firstRegistrationDate = nullableStringAdapter.fromJson(reader)
          firstRegistrationDate_set = true
        }
        6 -> {
          role = nullableStringAdapter.fromJson(reader)
          role_set = true
        }
        7 -> {
          timezone = nullableStringAdapter.fromJson(reader)
          timezone_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader stays positioned at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only vin, userId, verificationCode and popUuid go through the constructor; the four flagged
    // properties are set on the built object below.
    val result = LinkUserVehicle(
        vin = vin,
        userId = userId,
        verificationCode = verificationCode,
        popUuid = popUuid
    )
    if (country_set) {
      result.country = country
    }
    if (firstRegistrationDate_set) {
      result.firstRegistrationDate = firstRegistrationDate
    }
    if (role_set) {
      result.role = role
    }
    if (timezone_set) {
      result.timezone = timezone
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: LinkUserVehicle?) {
    // Unlike a null field, a null object is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value_.vin)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("verificationCode")
    nullableStringAdapter.toJson(writer, value_.verificationCode)
    writer.name("popUuid")
    nullableStringAdapter.toJson(writer, value_.popUuid)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("firstRegistrationDate")
    nullableStringAdapter.toJson(writer, value_.firstRegistrationDate)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LinkUserVehicle").append(')')
  }
}
