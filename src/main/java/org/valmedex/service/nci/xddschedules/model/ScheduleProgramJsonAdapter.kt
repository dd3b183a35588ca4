/*
 * Converts ScheduleProgram objects to and from JSON objects with eleven nullable keys, handing
 * each value to a Boolean or String adapter obtained from Moshi. Reading matches names against a
 * fixed options table and clears one bit of a mask for each key it sees. It then picks a
 * constructor: the plain one when all eleven keys appeared, or else a defaults constructor found
 * by reflection and cached in a volatile field, which fills absent keys from their declared
 * defaults. Writing emits the same eleven names in the same order and refuses a null value.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ScheduleProgramJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScheduleProgram>() {
  /**
   * The index of each name here is also its case number in fromJson and its bit position in the
   * mask, so reordering the names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("programActivationStatus",
      "programType", "programDepartureTime", "programActivationMonday", "programActivationTuesday",
      "programActivationWednesday", "programActivationThursday", "programActivationFriday",
      "programActivationSaturday", "programActivationSunday", "isDefaultProgram")

  /**
   * One adapter serves all nine Boolean keys; it is typed as nullable, so a JSON null yields a
   * null Boolean rather than an error.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "programActivationStatus")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "programType")

  /**
   * Lazily cached defaults constructor; volatile so a lookup done on one thread is seen by others,
   * and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ScheduleProgram>? = null

  override fun fromJson(reader: JsonReader): ScheduleProgram {
    var programActivationStatus: Boolean? = null
    var programType: String? = null
    var programDepartureTime: String? = null
    var programActivationMonday: Boolean? = null
    var programActivationTuesday: Boolean? = null
    var programActivationWednesday: Boolean? = null
    var programActivationThursday: Boolean? = null
    var programActivationFriday: Boolean? = null
    var programActivationSaturday: Boolean? = null
    var programActivationSunday: Boolean? = null
    var isDefaultProgram: Boolean? = null
    // Starts with every bit set; bit i is cleared when key i is read, even if its value is JSON
    // null, so a null that is present is kept instead of being replaced by a default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, or -1 for any other name; a repeated key simply
      // overwrites the earlier value and clears the same bit again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          programActivationStatus = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          programType = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          programDepartureTime = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          programActivationMonday = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          programActivationTuesday = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          programActivationWednesday = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          programActivationThursday = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          programActivationFriday = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          programActivationSaturday = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          programActivationSunday = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          isDefaultProgram = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 10).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has every bit set except the low eleven, which happens only when each key 0 to 10
    // was read. Example: JSON holding only programType leaves mask at 0xfffffffd, so the else
    // branch runs.
    if (mask == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScheduleProgram(
        programActivationStatus,
        programType,
        programDepartureTime,
        programActivationMonday,
        programActivationTuesday,
        programActivationWednesday,
        programActivationThursday,
        programActivationFriday,
        programActivationSaturday,
        programActivationSunday,
        isDefaultProgram
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructorRef = this.constructorRef
      if (localConstructorRef == null) {
        // The lookup asks for the eleven field types plus an Int bit mask and Moshi's marker
        // class, the shape Kotlin gives a constructor that has default arguments.
        localConstructorRef = ScheduleProgram::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructorRef
      }
      // Set bits in mask tell that constructor which arguments to ignore and replace with their
      // defaults; the trailing null fills the marker slot.
      return localConstructorRef.newInstance(programActivationStatus,
          programType,
          programDepartureTime,
          programActivationMonday,
          programActivationTuesday,
          programActivationWednesday,
          programActivationThursday,
          programActivationFriday,
          programActivationSaturday,
          programActivationSunday,
          isDefaultProgram,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ScheduleProgram?) {
    // A nullable value must be handled by a nullSafe wrapper; this adapter writes only non-null
    // objects.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in options order, and null fields are passed on to the nullable
    // adapters.
    writer.beginObject()
    writer.name("programActivationStatus")
    nullableBooleanAdapter.toJson(writer, value.programActivationStatus)
    writer.name("programType")
    nullableStringAdapter.toJson(writer, value.programType)
    writer.name("programDepartureTime")
    nullableStringAdapter.toJson(writer, value.programDepartureTime)
    writer.name("programActivationMonday")
    nullableBooleanAdapter.toJson(writer, value.programActivationMonday)
    writer.name("programActivationTuesday")
    nullableBooleanAdapter.toJson(writer, value.programActivationTuesday)
    writer.name("programActivationWednesday")
    nullableBooleanAdapter.toJson(writer, value.programActivationWednesday)
    writer.name("programActivationThursday")
    nullableBooleanAdapter.toJson(writer, value.programActivationThursday)
    writer.name("programActivationFriday")
    nullableBooleanAdapter.toJson(writer, value.programActivationFriday)
    writer.name("programActivationSaturday")
    nullableBooleanAdapter.toJson(writer, value.programActivationSaturday)
    writer.name("programActivationSunday")
    nullableBooleanAdapter.toJson(writer, value.programActivationSunday)
    writer.name("isDefaultProgram")
    nullableBooleanAdapter.toJson(writer, value.isDefaultProgram)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ScheduleProgram").append(')')
    }
}
