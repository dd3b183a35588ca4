/*
 * Converts RPDestination to and from a JSON object with Moshi, one key per constructor parameter,
 * with the JSON key soc_Diff mapped to the property socDiff. fromJson gathers each recognised key
 * into a local, rejects null or absent values for the six required properties, and records in a
 * bit mask which of several optional keys were seen. When the mask shows all of them, it calls the
 * constructor directly. Otherwise it resolves, caches and invokes the synthetic default-arguments
 * constructor reflectively, passing the mask along. toJson writes all sixteen keys in a fixed
 * order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RPDestinationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RPDestination>() {
    /**
     * The key order here sets the index that selectName returns in fromJson: 0 is id and 15 is
     * soc_Diff, and a key not listed yields -1. Reordering this list without renumbering the when
     * branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "tts",
        "phoneNumber", "address", "latitude", "longitude", "latitudeMode", "longitudeMode",
        "locationType", "calculationCondition", "googlePlaceId", "recalculatedWaypointType",
        "chargingTime", "chargerType", "soc_Diff")

    /**
     * This one adapter serves id, calculationCondition and recalculatedWaypointType, all of them
     * non-null Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tts")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")

    /**
     * javaObjectType asks for the boxed Integer type, so that JSON null can decode to null. The
     * adapter is shared by latitudeMode, longitudeMode, locationType, chargingTime, chargerType
     * and soc_Diff.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "latitudeMode")

    @Volatile
    private var constructorRef: Constructor<RPDestination>? = null

    override fun fromJson(reader: JsonReader): RPDestination {
        // Each local stays null until its key is read. For a required property, null after the
        // loop therefore means the key was absent, and that raises missingProperty.
        var id: Int? = null
        var name: String? = null
        var tts: String? = null
        var phoneNumber: String? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var latitudeMode: Int? = null
        var longitudeMode: Int? = null
        var locationType: Int? = null
        var calculationCondition: Int? = null
        var googlePlaceId: String? = null
        var recalculatedWaypointType: Int? = null
        var chargingTime: Int? = null
        var chargerType: Int? = null
        var soc_Diff: Int? = null
        // All bits start set. An optional key clears the bit at its constructor parameter index:
        // tts is parameter 2, so 0xfffffffb clears bit 2. A bit left set tells the
        // default-arguments constructor to use that parameter's declared default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required property fails here with unexpectedNull, which is
                    // a different error from the missingProperty raised later when the key never
                    // appeared.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    tts = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    latitude =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                }
                6 -> {
                    longitude =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                }
                7 -> {
                    latitudeMode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    longitudeMode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    locationType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    calculationCondition = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("calculationCondition", "calculationCondition", reader)
                }
                11 -> {
                    googlePlaceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    recalculatedWaypointType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recalculatedWaypointType", "recalculatedWaypointType", reader)
                }
                13 -> {
                    chargingTime = nullableIntAdapter.fromJson(reader)
                }
                14 -> {
                    chargerType = nullableIntAdapter.fromJson(reader)
                }
                15 -> {
                    soc_Diff = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested content
                    // included, so extra fields in the payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffff7463 is every bit set except bits 2, 3, 4, 7, 8, 9, 11 and 15, which are the bits
        // cleared by tts, phoneNumber, address, latitudeMode, longitudeMode, locationType,
        // googlePlaceId and soc_Diff. It matches only when all eight keys appeared, even if their
        // values were null. If tts was absent, bit 2 stays set, the mask is 0xffff7467 and the
        // reflective path runs.
        if (mask0 == 0xffff7463.toInt()) {
            return RPDestination(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                tts = tts,
                phoneNumber = phoneNumber,
                address = address,
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                latitudeMode = latitudeMode,
                longitudeMode = longitudeMode,
                locationType = locationType,
                calculationCondition = calculationCondition ?: throw Util.missingProperty("calculationCondition", "calculationCondition", reader),
                googlePlaceId = googlePlaceId,
                recalculatedWaypointType = recalculatedWaypointType ?: throw Util.missingProperty("recalculatedWaypointType", "recalculatedWaypointType", reader),
                chargingTime = chargingTime,
                chargerType = chargerType,
                socDiff = soc_Diff
            )
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // These types must match the declared constructor exactly. Int::class.java is
            // primitive int for non-null properties and javaObjectType is Integer for nullable
            // ones, followed by the Int mask and the marker type. Any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            localConstructor = RPDestination::class.java.getDeclaredConstructor(
                Int::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.java,
                Double::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.java,
                String::class.java,
                Int::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }

        // The arguments follow the parameter order above, mask0 selects which parameters take
        // defaults, and the trailing null fills the marker slot. Required values are still checked
        // here, just as in the direct path.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            tts,
            phoneNumber,
            address,
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            latitudeMode,
            longitudeMode,
            locationType,
            calculationCondition ?: throw Util.missingProperty("calculationCondition", "calculationCondition", reader),
            googlePlaceId,
            recalculatedWaypointType ?: throw Util.missingProperty("recalculatedWaypointType", "recalculatedWaypointType", reader),
            chargingTime,
            chargerType,
            soc_Diff,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RPDestination?) {
        // A null value is rejected here, so callers that need null written must wrap this adapter
        // with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is written, including optional ones whose value is null. Whether a null-valued
        // key actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("tts")
        nullableStringAdapter.toJson(writer, value_.tts)

        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)

        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)

        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)

        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)

        writer.name("latitudeMode")
        nullableIntAdapter.toJson(writer, value_.latitudeMode)

        writer.name("longitudeMode")
        nullableIntAdapter.toJson(writer, value_.longitudeMode)

        writer.name("locationType")
        nullableIntAdapter.toJson(writer, value_.locationType)

        writer.name("calculationCondition")
        intAdapter.toJson(writer, value_.calculationCondition)

        writer.name("googlePlaceId")
        nullableStringAdapter.toJson(writer, value_.googlePlaceId)

        writer.name("recalculatedWaypointType")
        intAdapter.toJson(writer, value_.recalculatedWaypointType)

        writer.name("chargingTime")
        nullableIntAdapter.toJson(writer, value_.chargingTime)

        writer.name("chargerType")
        nullableIntAdapter.toJson(writer, value_.chargerType)

        writer.name("soc_Diff")
        nullableIntAdapter.toJson(writer, value_.socDiff)

        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length: 21 characters of prefix, 13 for RPDestination and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("RPDestination")
        append(')')
    }
}
