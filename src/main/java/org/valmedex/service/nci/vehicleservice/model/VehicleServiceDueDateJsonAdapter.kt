/*
 * Converts VehicleServiceDueDate to and from JSON with Moshi, reading four known keys and skipping
 * any others. fromJson records absent keys in a bit mask; if no key is absent it calls the
 * constructor directly, otherwise it calls the default-argument constructor by reflection, which
 * is found once and cached.
 */
package org.valmedex.service.nci.vehicleservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleServiceDueDateJsonAdapter(moshi: Moshi) :
    JsonAdapter<VehicleServiceDueDate?>() {
    /**
     * The key order sets the indexes that selectName returns, and the when branches and mask bits
     * 0 to 3 depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vehicleUuid", "dueDate",
        "remainingMileage", "dueMileage"
    )

    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        // One nullable adapter serves both String properties and one serves both Int properties;
        // the name argument only labels errors.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "vehicleUuid")
        nullableIntAdapter =
            moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "remainingMileage")
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder(43)
        stringBuilder.append("GeneratedJsonAdapter(").append("VehicleServiceDueDate")
            .append(')')
        return stringBuilder.toString()
    }

    @Volatile
    private var constructorRef: Constructor<VehicleServiceDueDate>? = null

    override fun fromJson(reader: JsonReader): VehicleServiceDueDate? {
        var vehicleUuid: String? = null
        var dueDate: String? = null
        var remainingMileage: Int? = null
        var dueMileage: Int? = null
        // All bits start set; reading a key clears its own bit, even when its value is JSON null,
        // so a bit that stays set means the key was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    vehicleUuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    dueDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    remainingMileage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    dueMileage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so every key appeared. For input with only
        // dueDate the mask is 0xfffffffd, so the reflective path runs with bits 0, 2 and 3 still
        // set.
        if (mask == 0xfffffff0.toInt()) {
            return VehicleServiceDueDate(
                vehicleUuid = vehicleUuid,
                dueDate = dueDate,
                remainingMileage = remainingMileage,
                dueMileage = dueMileage
            )
        } else {
            var localConstructor: Constructor<VehicleServiceDueDate>? = constructorRef
            if (localConstructor == null) {
                // The signature is the four properties, then the int mask and the marker type,
                // which together select the synthetic defaults constructor.
                localConstructor = VehicleServiceDueDate::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                vehicleUuid,
                dueDate,
                remainingMileage,
                dueMileage,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VehicleServiceDueDate?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable " +
                        "values."
            )
        }

        // All four names are always written; null properties are passed to the nullable adapters,
        // and whether they appear in the output depends on the writer's null settings.
        writer.beginObject()
        writer.name("vehicleUuid")
        nullableStringAdapter.toJson(writer, value_.vehicleUuid)
        writer.name("dueDate")
        nullableStringAdapter.toJson(writer, value_.dueDate)
        writer.name("remainingMileage")
        nullableIntAdapter.toJson(writer, value_.remainingMileage)
        writer.name("dueMileage")
        nullableIntAdapter.toJson(writer, value_.dueMileage)
        writer.endObject()
    }
}
