/*
 * Reads a JSON object into DayCity and writes DayCity back out, handing each field to Moshi
 * adapters for nullable Int, nullable String and DayCoord. fromJson records in a bit mask which of
 * the six keys appeared. When all six appear it calls the constructor directly; otherwise it calls
 * the Kotlin default-arguments constructor by reflection, so absent keys take the class's declared
 * defaults. That constructor is looked up once and kept in constructorRef, while toJson writes all
 * six keys in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DayCityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DayCity>() {

    /**
     * The order of these names fixes the indices that selectName returns, so the branches in
     * fromJson must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "coord", "country",
            "population", "timezone")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "name")

    private val dayCoordAdapter: JsonAdapter<DayCoord> = moshi.adapter<DayCoord>(DayCoord::class.java, emptySet(),
            "coord")

    override fun fromJson(reader: JsonReader): DayCity? {
        var id: Int? = null
        var name: String? = null
        var coord: DayCoord? = null
        var country: String? = null
        var population: Int? = null
        var timezone: Int? = null
        // Starts with every bit set; each known key clears its own bit, from id at 0x01 to
        // timezone at 0x20, so a bit still set means that key was absent.
        var `$mask`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    `$mask` = `$mask` and 0x01.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    `$mask` = `$mask` and 0x02.inv()
                }
                2 -> {
                    // coord is non-null in DayCity, so an explicit JSON null fails here, while a
                    // missing coord key falls back to the default DayCoord.
                    coord = dayCoordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coord", "coord",
                            reader)
                    `$mask` = `$mask` and 0x04.inv()
                }
                3 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    `$mask` = `$mask` and 0x08.inv()
                }
                4 -> {
                    population = nullableIntAdapter.fromJson(reader)
                    `$mask` = `$mask` and 0x10.inv()
                }
                5 -> {
                    timezone = nullableIntAdapter.fromJson(reader)
                    `$mask` = `$mask` and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x40 is -1 with the low six bits cleared, meaning every key was read. Example: JSON
        // with only id and name gives -1 with 0x03 cleared, which is -4, so the reflective path
        // runs.
        if (`$mask` == -0x40) {
            // The cast holds because a cleared 0x04 bit means branch 2 ran and rejected null.
            return DayCity(
                id = id,
                name = name,
                coord = coord as DayCoord,
                country = country,
                population = population,
                timezone = timezone)
        } else {
            val localConstructor: Constructor<DayCity> = this.constructorRef ?:
            DayCity::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                    DayCoord::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also {
            this.constructorRef = it
        }
            // The mask tells the synthetic constructor which parameters to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                name,
                coord,
                country,
                population,
                timezone,
                `$mask`,
                null
            )
        }
    }

    /**
     * Each key is written even when its value is null; whether a null reaches the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DayCity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("coord")
        dayCoordAdapter.toJson(writer, value_.coord)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("population")
        nullableIntAdapter.toJson(writer, value_.population)
        writer.name("timezone")
        nullableIntAdapter.toJson(writer, value_.timezone)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<DayCity>? = null

    override fun toString(): String {
        return StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("DayCity").append(')')
            .toString()
    }
}
