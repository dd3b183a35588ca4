/*
 * Converts JSON with the keys city and list to DayWeather and back, passing each value to an
 * adapter obtained from the Moshi instance. Only city has a default, so a single mask bit tracks
 * whether it appeared; list is required and is checked after the object is closed. When city is
 * missing, the default-argument constructor is found by reflection, cached, and called with the
 * mask.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DayWeatherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DayWeather>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("city", "list")

  private val dayCityAdapter: JsonAdapter<DayCity> = moshi.adapter(DayCity::class.java, emptySet(), "city")

  /**
   * This adapter is built for the parameterized type List<DayList>, so decoding each element goes
   * to whatever adapter Moshi provides for DayList.
   */
  private val listOfDayListAdapter: JsonAdapter<List<DayList>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayList::class.java), emptySet(),
      "list")

    @Volatile
  private var constructorRef: Constructor<DayWeather>? = null

    override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("DayWeather").append(')')
    }

    override fun fromJson(reader: JsonReader): DayWeather {
        var city: DayCity? = null
        var list: List<DayList>? = null
        // Bit 0 is cleared only after a non-null city has been read; list has no default and so
        // has no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    city = dayCityAdapter.fromJson(reader)
                    if (city == null) {
                        throw Util.unexpectedNull("city", "city", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    list = listOfDayListAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality with 0xfffffffe means city was present, which also makes the cast below sound,
        // since a null city throws earlier. A missing list throws missingProperty in either
        // branch. Example: {"list": []} leaves mask0 = -1, so the reflective path runs and city
        // takes DayCity().
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DayWeather(
                    city = city as DayCity,
                    list = list ?: throw Util.missingProperty("list", "list", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DayWeather> = this.constructorRef ?:
                    DayWeather::class.java.getDeclaredConstructor(DayCity::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    city,
                    list ?: throw Util.missingProperty("list", "list", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DayWeather?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, city first.
        writer.beginObject()
        writer.name("city")
        dayCityAdapter.toJson(writer, value_.city)
        writer.name("list")
        listOfDayListAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
