/*
 * Converts between JSON objects and DepartureArrivalAttributes, covering thirteen nullable fields
 * that are read and written by their JSON names. fromJson looks up each name in the options table,
 * decodes its value with one of four per-type adapters, and records the names it saw in a bitmask.
 * If every name was present, it calls the plain constructor. Otherwise it passes the bitmask to
 * Kotlin's default-argument constructor, which it finds by reflection once and caches in
 * constructorRef.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * A Moshi JSON adapter for [DepartureArrivalAttributes].
 */
class DepartureArrivalAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<DepartureArrivalAttributes>() {

    /**
     * A name's position here is the index selectName returns and the bit fromJson clears in mask0.
     * Reordering or inserting a name must be matched in the when branches and the mask constants.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "departureFlag",
            "arrivalFlag",
            "hvacSettings",
            "notificationOnOffSetting",
            "notificationTiming",
            "estimatedTimeOfDeparture",
            "estimatedTimeOfArrival",
            "resNotificationOnOffSetting",
            "resNotificationTiming",
            "departureDate",
            "departureTime",
            "arrivalDate",
            "arrivalTime"
        )

    /**
     * Both flags share this adapter. javaObjectType requests java.lang.Boolean, so a JSON null
     * decodes to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "departureFlag"
        )

    /**
     * Decoding of the nested hvacSettings object is handed to whatever adapter this Moshi instance
     * resolves for RPHvacSettings.
     */
    private val nullableRPHvacSettingsAdapter: JsonAdapter<RPHvacSettings?> =
        moshi.adapter(
            RPHvacSettings::class.java,
            emptySet(),
            "hvacSettings"
        )

    /**
     * The four Int fields share this adapter, which is boxed so that each field can be null. The
     * six String fields share the String adapter below.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "notificationOnOffSetting"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "estimatedTimeOfDeparture"
        )

    @Volatile
    private var constructorRef: Constructor<DepartureArrivalAttributes>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DepartureArrivalAttributes {
        var departureFlag: Boolean? = null
        var arrivalFlag: Boolean? = null
        var hvacSettings: RPHvacSettings? = null
        var notificationOnOffSetting: Int? = null
        var notificationTiming: Int? = null
        var estimatedTimeOfDeparture: String? = null
        var estimatedTimeOfArrival: String? = null
        var resNotificationOnOffSetting: Int? = null
        var resNotificationTiming: Int? = null
        var departureDate: String? = null
        var departureTime: String? = null
        var arrivalDate: String? = null
        var arrivalTime: String? = null
        // mask0 starts with every bit set (-1). Each recognised name clears the bit at its options
        // index, so any bit from 0 to 12 still set after the loop means that parameter takes its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice is decoded twice and the later value wins. Its bit is
            // already clear by then.
            when (reader.selectName(options)) {
                0 -> {
                    departureFlag = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is a JSON null. An explicit null is
                    // therefore passed to the constructor instead of being replaced by the
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    arrivalFlag = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    hvacSettings = nullableRPHvacSettingsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    notificationOnOffSetting = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    notificationTiming = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    estimatedTimeOfDeparture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    estimatedTimeOfArrival = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    resNotificationOnOffSetting = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    resNotificationTiming = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    departureDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    departureTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    arrivalDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    arrivalTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is -1 with bits 0 through 12 cleared, meaning all thirteen names were read.
        // For example, an object holding only departureFlag and arrivalTime leaves 0xffffeffe and
        // takes the reflective path below.
        if (mask0 == 0xffffe000.toInt()) {
            // All parameters present, can invoke primary non-default constructor
            return DepartureArrivalAttributes(
                departureFlag,
                arrivalFlag,
                hvacSettings,
                notificationOnOffSetting,
                notificationTiming,
                estimatedTimeOfDeparture,
                estimatedTimeOfArrival,
                resNotificationOnOffSetting,
                resNotificationTiming,
                departureDate,
                departureTime,
                arrivalDate,
                arrivalTime
            )
        }
        // The parameter list mirrors the thirteen property types in order, followed by the int
        // mask and marker type of Kotlin's default-argument constructor. It must change whenever
        // the class's parameters change.
        val constructor: Constructor<DepartureArrivalAttributes> = this.constructorRef ?:
        DepartureArrivalAttributes::class.java.getDeclaredConstructor(
            java.lang.Boolean::class.java,
            java.lang.Boolean::class.java,
            RPHvacSettings::class.java,
            java.lang.Integer::class.java,
            java.lang.Integer::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.Integer::class.java,
            java.lang.Integer::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            java.lang.String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also {
                this.constructorRef = it
            }

        // Each set bit in mask0 makes the constructor ignore the null passed for that parameter
        // and use its declared default. The trailing null fills the marker slot.
        return constructor.newInstance(
            /* departureFlag = */
            departureFlag,
            /* arrivalFlag = */
            arrivalFlag,
            /* hvacSettings = */
            hvacSettings,
            /* notificationOnOffSetting = */
            notificationOnOffSetting,
            /* notificationTiming = */
            notificationTiming,
            /* estimatedTimeOfDeparture = */
            estimatedTimeOfDeparture,
            /* estimatedTimeOfArrival = */
            estimatedTimeOfArrival,
            /* resNotificationOnOffSetting = */
            resNotificationOnOffSetting,
            /* resNotificationTiming = */
            resNotificationTiming,
            /* departureDate = */
            departureDate,
            /* departureTime = */
            departureTime,
            /* arrivalDate = */
            arrivalDate,
            /* arrivalTime = */
            arrivalTime,
            /* mask = */
            mask0,
            /* constructorMarker = */
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DepartureArrivalAttributes?) {
        // Callers that need to write null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including null ones, and whether a null actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("departureFlag")
        nullableBooleanAdapter.toJson(writer, value_.departureFlag)
        writer.name("arrivalFlag")
        nullableBooleanAdapter.toJson(writer, value_.arrivalFlag)
        writer.name("hvacSettings")
        nullableRPHvacSettingsAdapter.toJson(writer, value_.hvacSettings)
        writer.name("notificationOnOffSetting")
        nullableIntAdapter.toJson(writer, value_.notificationOnOffSetting)
        writer.name("notificationTiming")
        nullableIntAdapter.toJson(writer, value_.notificationTiming)
        writer.name("estimatedTimeOfDeparture")
        nullableStringAdapter.toJson(writer, value_.estimatedTimeOfDeparture)
        writer.name("estimatedTimeOfArrival")
        nullableStringAdapter.toJson(writer, value_.estimatedTimeOfArrival)
        writer.name("resNotificationOnOffSetting")
        nullableIntAdapter.toJson(writer, value_.resNotificationOnOffSetting)
        writer.name("resNotificationTiming")
        nullableIntAdapter.toJson(writer, value_.resNotificationTiming)
        writer.name("departureDate")
        nullableStringAdapter.toJson(writer, value_.departureDate)
        writer.name("departureTime")
        nullableStringAdapter.toJson(writer, value_.departureTime)
        writer.name("arrivalDate")
        nullableStringAdapter.toJson(writer, value_.arrivalDate)
        writer.name("arrivalTime")
        nullableStringAdapter.toJson(writer, value_.arrivalTime)
        writer.endObject()
    }

    /**
     * Returns a fixed label for this adapter. The StringBuilder capacity only pre-sizes the
     * buffer.
     */
    override fun toString(): String {
        return (
            StringBuilder(48).run {
                append("GeneratedJsonAdapter(").append("DepartureArrivalAttributes")
                append(')')
                toString()
            }
            )
    }
}
