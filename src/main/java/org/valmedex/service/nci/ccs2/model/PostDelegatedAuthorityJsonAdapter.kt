/*
 * Converts PostDelegatedAuthority to and from a JSON object whose only recognised key is data. The
 * nested value is handed to the AuthorityData adapter obtained from Moshi at construction. Unknown
 * keys are skipped, and a null or absent data throws.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostDelegatedAuthorityJsonAdapter(moshi: Moshi) : JsonAdapter<PostDelegatedAuthority>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val authorityDataAdapter: JsonAdapter<AuthorityData> = moshi.adapter(AuthorityData::class.java,
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): PostDelegatedAuthority {
    var data_: AuthorityData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = authorityDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before the missing check, so the whole object has been consumed first.
    // An absent data is then reported as data_ with the JSON name data.
    reader.endObject()
    return PostDelegatedAuthority(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PostDelegatedAuthority?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    authorityDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 44 is exact: 21 prefix characters, 22 for PostDelegatedAuthority and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PostDelegatedAuthority").append(')') }
}
