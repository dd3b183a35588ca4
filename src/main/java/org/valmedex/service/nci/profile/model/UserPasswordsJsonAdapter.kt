/*
 * Converts UserPasswords to and from a JSON object whose oldPassword key maps to currentPassword
 * and whose password key maps to newPassowrd. Both fields share one nullable string adapter from
 * Moshi. fromJson fills fields by option index, skips unknown keys and leaves missing ones null;
 * toJson writes oldPassword and then password.
 */
package org.valmedex.service.nci.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserPasswordsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserPasswords>() {
  /**
   * Index 0 is oldPassword and 1 is password, matching the when branches below; the strings repeat
   * the values of KEY_OLD_PASSWORD and KEY_PASSWORD.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("oldPassword", "password")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "currentPassword")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserPasswords").append(')')
  }

  override fun fromJson(reader: JsonReader): UserPasswords {
    var currentPassword: String? = null
    var newPassowrd: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currentPassword = nullableStringAdapter.fromJson(reader)
        1 -> newPassowrd = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserPasswords(
        currentPassword = currentPassword,
        newPassowrd = newPassowrd
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserPasswords?) {
    // A null UserPasswords is refused; callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oldPassword")
    nullableStringAdapter.toJson(writer, value_.currentPassword)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.newPassowrd)
    writer.endObject()
  }
}
