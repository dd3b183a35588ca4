/*
 * Converts between JSON objects and OpeningTimes using Moshi, taking one adapter per field type
 * from the Moshi instance at construction. fromJson reads keys in any order and records in a
 * bitmask which of the four were seen. It then uses the plain constructor when all four were
 * present, or a reflective defaults constructor otherwise. toJson writes all four keys in a fixed
 * order. The only mutable state is the cached reflective constructor.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpeningTimesJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningTimes>() {
  /**
   * The position of each name here is the selectName result (0 to 3) matched in fromJson, so
   * reordering these names means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("twentyfourseven",
      "regular_hours", "exceptional_openings", "exceptional_closings")

  private val nullableBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "twentyFourSeven")

  private val nullableListOfRegularHourAdapter: JsonAdapter<List<RegularHour>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RegularHour::class.java),
      emptySet(), "regularHours")

  /**
   * This one list adapter serves both exceptional_openings and exceptional_closings, since both
   * hold List<ExceptionalTime>.
   */
  private val nullableListOfExceptionalTimeAdapter: JsonAdapter<List<ExceptionalTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExceptionalTime::class.java),
      emptySet(), "exceptionalOpenings")

  /**
   * Filled on the first object that lacks some key, then reused; concurrent first calls may each
   * do the lookup, and volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<OpeningTimes>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OpeningTimes").append(')') }

  override fun fromJson(reader: JsonReader): OpeningTimes {
    var twentyFourSeven: Boolean? = null
    var regularHours: List<RegularHour>? = null
    var exceptionalOpenings: List<ExceptionalTime>? = null
    var exceptionalClosings: List<ExceptionalTime>? = null
    // Starts with all bits set, and each key found clears its own bit (bit 0 is twentyfourseven
    // through bit 3 exceptional_closings); a bit still set tells the defaults constructor to use
    // that field's declared default.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          twentyFourSeven = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          regularHours = nullableListOfRegularHourAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          exceptionalOpenings = nullableListOfExceptionalTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          exceptionalClosings = nullableListOfExceptionalTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only regular_hours is present, -1 and 0xfffffffd gives 0xfffffffd, which is
    // not 0xfffffff0, so the reflective path runs; an explicit JSON null still clears the bit.
    if (mask == 0xfffffff0.toInt()) {
      return OpeningTimes(
          twentyFourSeven = twentyFourSeven,
          regularHours = regularHours,
          exceptionalOpenings = exceptionalOpenings,
          exceptionalClosings = exceptionalClosings
      )
    } else {
      val localConstructor: Constructor<OpeningTimes> = this.constructorRef ?:
          OpeningTimes::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          twentyFourSeven,
          regularHours,
          exceptionalOpenings,
          exceptionalClosings,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpeningTimes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("twentyfourseven")
    nullableBooleanAdapter.toJson(writer, value_.twentyFourSeven)
    writer.name("regular_hours")
    nullableListOfRegularHourAdapter.toJson(writer, value_.regularHours)
    writer.name("exceptional_openings")
    nullableListOfExceptionalTimeAdapter.toJson(writer, value_.exceptionalOpenings)
    writer.name("exceptional_closings")
    nullableListOfExceptionalTimeAdapter.toJson(writer, value_.exceptionalClosings)
    writer.endObject()
  }
}
