/*
 * Moshi adapter that reads and writes RegularHour objects under the JSON keys weekday,
 * period_begin and period_end, any of which may hold null. fromJson matches names through the
 * options table and records in a bitmask which keys it has seen. When all three keys appear it
 * uses the plain constructor; otherwise it uses a defaults constructor found by reflection and
 * caches it. toJson writes the three keys back in the same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegularHourJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegularHour>() {
  /**
   * Option indexes 0, 1 and 2 follow this key order, and the when branches in fromJson match on
   * those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weekday", "period_begin",
      "period_end")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "weekday")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "periodBegin")

  /**
   * This is filled lazily on the first object with missing keys. Two threads racing here may both
   * look up the same constructor, and either result may be kept.
   */
  @Volatile
  private var constructorRef: Constructor<RegularHour>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RegularHour").append(')') }

  override fun fromJson(reader: JsonReader): RegularHour {
    var weekday: Int? = null
    var periodBegin: String? = null
    var periodEnd: String? = null
    // One bit per property; a cleared bit means the property was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so a null given in the JSON counts as
          // present and does not fall back to a default.
          weekday = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          periodBegin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          periodEnd = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask starts at -1 (all ones), and clearing bits 1, 2 and 4 leaves binary ...11111000,
    // which is -8. For example, if weekday is missing the mask ends at -7 and this branch is
    // skipped.
    if (mask0 == -8) {
      return RegularHour(
          weekday = weekday,
          periodBegin = periodBegin,
          periodEnd = periodEnd
      )
    }
    // Some properties are missing: use the defaults constructor so their default values apply.
    val localConstructor: Constructor<RegularHour> = this.constructorRef
        ?: RegularHour::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 tells the defaults constructor which parameters were left out, and the trailing null
    // fills its marker parameter.
    return localConstructor.newInstance(weekday, periodBegin, periodEnd, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: RegularHour?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties go through the nullable adapters, so whether a null key appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("weekday")
    nullableIntAdapter.toJson(writer, value_.weekday)
    writer.name("period_begin")
    nullableStringAdapter.toJson(writer, value_.periodBegin)
    writer.name("period_end")
    nullableStringAdapter.toJson(writer, value_.periodEnd)
    writer.endObject()
  }
}
