/*
 * Converts UnitSettings to and from a JSON object of four string fields, all going through one
 * nullable String adapter. fromJson records in a bit mask which keys appeared. If any key was
 * absent, it builds the object through Kotlin's default-argument constructor, so absent fields
 * take the data class defaults. toJson writes all four names in a fixed order.
 */
package org.valmedex.service.nci.unitsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnitSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<UnitSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("distanceUnit",
      "temparatureUnit", "pressureUnit", "fuelConsumptionUnit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "distanceUnits")

  @Volatile
  private var constructorRef: Constructor<UnitSettings>? = null

  override fun fromJson(reader: JsonReader): UnitSettings {
    var distanceUnits: String? = null
    var temparatureUnits: String? = null
    var pressureUnits: String? = null
    var fuelConsumptionUnit: String? = null
    // Bits 0 to 3 stand for the four fields in option order; each starts set, meaning use the
    // default, and is cleared once its key is read, even when the value is JSON null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          distanceUnits = this.nullableStringAdapter.fromJson(reader)
          mask = (mask and 1.inv())
        }
        1 -> {
          temparatureUnits = this.nullableStringAdapter.fromJson(reader)
          mask = (mask and 2.inv())
        }
        2 -> {
          pressureUnits = this.nullableStringAdapter.fromJson(reader)
          mask = (mask and 4.inv())
        }
        3 -> {
          fuelConsumptionUnit = this.nullableStringAdapter.fromJson(reader)
          mask = (mask and 8.inv())
        }
        -1 -> {
          // An unknown key is skipped along with its value, so extra fields do not make parsing
          // fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()


    // -16 is -1 with the low four bits cleared, so every key was present and the plain constructor
    // takes the values exactly as read.
    if (mask == -16) {

      return UnitSettings(distanceUnits, temparatureUnits, pressureUnits, fuelConsumptionUnit)
    } else {
      // The reflective lookup is cached in the volatile field, and a race only repeats it. A body
      // holding just distanceUnit leaves mask -2, so temperature and fuel become null and pressure
      // becomes bar.
      val localConstructor: Constructor<UnitSettings> = this.constructorRef ?:
      UnitSettings::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }

      return localConstructor.newInstance(distanceUnits, temparatureUnits, pressureUnits, fuelConsumptionUnit, mask,
          null)

    }
  }

  /**
   * A null value is rejected rather than written; each field, null or not, goes to the nullable
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: UnitSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("distanceUnit")
    this.nullableStringAdapter.toJson(writer, value_.distanceUnits)
    writer.name("temparatureUnit")
    this.nullableStringAdapter.toJson(writer, value_.temparatureUnits)
    writer.name("pressureUnit")
    this.nullableStringAdapter.toJson(writer, value_.pressureUnits)
    writer.name("fuelConsumptionUnit")
    this.nullableStringAdapter.toJson(writer, value_.fuelConsumptionUnit)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("UnitSettings").append(')')
  }
}
