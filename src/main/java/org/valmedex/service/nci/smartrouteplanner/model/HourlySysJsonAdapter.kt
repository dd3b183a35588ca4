/*
 * Reads and writes HourlySys as a JSON object with the single key "pod", whose value is handled as
 * a nullable string. fromJson skips all other keys, and toJson writes only "pod".
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HourlySysJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HourlySys>() {
  /**
   * selectName gives 0 for "pod" and -1 for anything else, which the loop skips.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pod")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pod")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("HourlySys").append(')')
  }

  override fun fromJson(reader: JsonReader): HourlySys {
    var pod: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pod = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "pod" key leaves pod null, which equals the default. If the key appears twice, the
    // last value wins.
    return HourlySys(
        pod = pod
    )
  }

  override fun toJson(writer: JsonWriter, value: HourlySys?) {
    // Null objects throw instead of producing JSON null unless the adapter is wrapped with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pod")
    nullableStringAdapter.toJson(writer, value.pod)
    writer.endObject()
  }
}
