/*
 * Converts ScheduledRouteDestination objects to and from JSON objects through Moshi, reading and
 * writing 25 keys. fromJson makes one pass over the object. It matches each key to its position in
 * options, decodes the value with one of five shared Moshi adapters, and clears a bit in mask0 for
 * each optional key it meets. When the object closes, the mask decides how the object is built. If
 * every optional key was seen, the primary constructor is used. Otherwise the code uses a
 * reflected Kotlin defaults constructor, cached in constructorRef, so that absent keys take their
 * declared defaults. toJson writes the same keys in the same order, one property at a time.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduledRouteDestinationJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledRouteDestination>() {
    /**
     * selectName returns a key's position in this list, or -1 for an unknown key. The when
     * branches in fromJson and the bits of mask0 both depend on these positions, since bit n of
     * mask0 stands for entry n. Adding, removing or reordering a name therefore means renumbering
     * the branches, the mask constants and the mask test together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "tts",
            "phoneNumber", "address", "latitude", "longitude", "latitudeMode", "longitudeMode",
            "locationType", "calculationCondition", "avoidHighway", "avoidTolls", "avoidFerries",
            "googlePlaceId", "recalculatedWaypointType", "chargingTime", "chargerType",
            "chargingOutput", "soc_Diff", "highwayType", "endAutoInsertion", "spotId",
            "shouldSendToRequest", "isPinned")

    /**
     * One instance serves both required Int properties, id and calculationCondition, and the name
     * argument is only the first of them. fromJson is declared to return a nullable value, so each
     * call site adds its own unexpectedNull throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by all six String properties. A JSON null comes back as null and is stored unchanged.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Serves the two required Double properties, latitude and longitude. A null result from either
     * one is turned into an unexpectedNull error at its call site.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "latitude")

    /**
     * Looked up with the boxed Integer type so that a JSON null can be held. It is shared by all
     * twelve optional Int properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "latitudeMode")

    /**
     * Looked up with the boxed Boolean type for the three optional flags: endAutoInsertion,
     * shouldSendToRequest and isPinned.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "endAutoInsertion")

    @Volatile
    private var constructorRef: Constructor<ScheduledRouteDestination>? = null

    /**
     * Reads one JSON object into a ScheduledRouteDestination. Four keys are required: id,
     * latitude, longitude and calculationCondition. Each one throws unexpectedNull when given JSON
     * null and missingProperty when absent. Optional keys may be absent or null. If a key repeats,
     * the later value overwrites the earlier one, and its mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): ScheduledRouteDestination {
        // Starts with all 32 bits set. Each optional key that is read clears bit n, where n is its
        // options index, as in 2 = 1 shl 1 for name. A bit still set after the loop tells the
        // defaults constructor to use that parameter's default. Bits 0, 5, 6 and 10 belong to
        // required properties and are never cleared here.
        var mask0 = -1

        // Each property gets a holder that starts as null, so that after the loop a required key
        // that never appeared can be told apart. The mutable twin takes the adapter's result
        // before it is copied over.
        var id: Int? = null
        var mutableId: Int?
        var name: String? = null
        var mutableName: String?
        var tts: String? = null
        var mutableTts: String?
        var phoneNumber: String? = null
        var mutablePhoneNumber: String?
        var address: String? = null
        var mutableAddress: String?
        var latitude: Double? = null
        var mutableLatitude: Double?
        var longitude: Double? = null
        var mutableLongitude: Double?
        var latitudeMode: Int? = null
        var mutableLatitudeMode: Int?
        var longitudeMode: Int? = null
        var mutableLongitudeMode: Int?
        var locationType: Int? = null
        var mutableLocationType: Int?
        var calculationCondition: Int? = null
        var mutableCalculationCondition: Int?
        var avoidHighway: Int? = null
        var mutableAvoidHighway: Int?
        var avoidTolls: Int? = null
        var mutableAvoidTolls: Int?
        var avoidFerries: Int? = null
        var mutableAvoidFerries: Int?
        var googlePlaceId: String? = null
        var mutableGooglePlaceId: String?
        var recalculatedWaypointType: Int? = null
        var mutableRecalculatedWaypointType: Int?
        var chargingTime: Int? = null
        var mutableChargingTime: Int?
        var chargerType: Int? = null
        var mutableChargerType: Int?
        var chargingOutput: Int? = null
        var mutableChargingOutput: Int?
        var soc_Diff: Int? = null
        var mutableSocDiff: Int?
        var highwayType: Int? = null
        var mutableHighwayType: Int?
        var endAutoInsertion: Boolean? = null
        var mutableEndAutoInsertion: Boolean?
        var spotId: String? = null
        var mutableSpotId: String?
        var shouldSendToRequest: Boolean? = null
        var mutableShouldSendToRequest: Boolean?
        var isPinned: Boolean? = null
        var mutableIsPinned: Boolean?
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here, while a missing id is caught only after
                // the loop. Required keys touch no mask bit.
                0 -> {
                    mutableId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    id = mutableId
                }
                1 -> {
                    mutableName = nullableStringAdapter.fromJson(reader)
                    name = mutableName
                    // The bit is cleared even when the value is JSON null. An explicit null
                    // therefore reaches the constructor as null instead of being replaced by the
                    // declared default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    mutableTts = nullableStringAdapter.fromJson(reader)
                    tts = mutableTts
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    mutablePhoneNumber = nullableStringAdapter.fromJson(reader)
                    phoneNumber = mutablePhoneNumber
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    mutableAddress = nullableStringAdapter.fromJson(reader)
                    address = mutableAddress
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    mutableLatitude = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("latitude", "latitude", reader)
                    latitude = mutableLatitude
                }
                6 -> {
                    mutableLongitude = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("longitude", "longitude", reader)
                    longitude = mutableLongitude
                }
                7 -> {
                    mutableLatitudeMode = nullableIntAdapter.fromJson(reader)
                    latitudeMode = mutableLatitudeMode
                    // 128 is bit 7. Bits 5 and 6 belong to the required latitude and longitude, so
                    // the optional masks jump from 16 to 128 here, and later from 512 to 2048
                    // around calculationCondition.
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    mutableLongitudeMode = nullableIntAdapter.fromJson(reader)
                    longitudeMode = mutableLongitudeMode
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    mutableLocationType = nullableIntAdapter.fromJson(reader)
                    locationType = mutableLocationType
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    // calculationCondition is the only required Int besides id, so it uses the
                    // non-null intAdapter and leaves bit 10 set.
                    mutableCalculationCondition = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("calculationCondition", "calculationCondition",
                                    reader)
                    calculationCondition = mutableCalculationCondition
                }
                11 -> {
                    mutableAvoidHighway = nullableIntAdapter.fromJson(reader)
                    avoidHighway = mutableAvoidHighway
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    mutableAvoidTolls = nullableIntAdapter.fromJson(reader)
                    avoidTolls = mutableAvoidTolls
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    mutableAvoidFerries = nullableIntAdapter.fromJson(reader)
                    avoidFerries = mutableAvoidFerries
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    mutableGooglePlaceId = nullableStringAdapter.fromJson(reader)
                    googlePlaceId = mutableGooglePlaceId
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    mutableRecalculatedWaypointType = nullableIntAdapter.fromJson(reader)
                    recalculatedWaypointType = mutableRecalculatedWaypointType
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    mutableChargingTime = nullableIntAdapter.fromJson(reader)
                    chargingTime = mutableChargingTime
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    mutableChargerType = nullableIntAdapter.fromJson(reader)
                    chargerType = mutableChargerType
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    mutableChargingOutput = nullableIntAdapter.fromJson(reader)
                    chargingOutput = mutableChargingOutput
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    mutableSocDiff = nullableIntAdapter.fromJson(reader)
                    // The JSON key soc_Diff is kept in a local of the same name and passed to the
                    // constructor as socDiff.
                    soc_Diff = mutableSocDiff
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    mutableHighwayType = nullableIntAdapter.fromJson(reader)
                    highwayType = mutableHighwayType
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    mutableEndAutoInsertion = nullableBooleanAdapter.fromJson(reader)
                    endAutoInsertion = mutableEndAutoInsertion
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    mutableSpotId = nullableStringAdapter.fromJson(reader)
                    spotId = mutableSpotId
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    mutableShouldSendToRequest = nullableBooleanAdapter.fromJson(reader)
                    shouldSendToRequest = mutableShouldSendToRequest
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    mutableIsPinned = nullableBooleanAdapter.fromJson(reader)
                    isPinned = mutableIsPinned
                    // 16777216 is bit 24, the highest bit this loop can clear. Bits 25 to 31
                    // always stay set.
                    mask0 = mask0 and 16777216.inv()
                }
                -1 -> {
                    // This branch handles a key that is not in options. Both the name and its
                    // whole value, including any nested object or array, are consumed, so the next
                    // hasNext and selectName start at a fresh key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so the primary constructor can be used directly.
        if (mask0 == -33553311) {
            // -33553311 is -1 minus the 21 optional bits 1 to 4, 7 to 9 and 11 to 24, since 30 +
            // 896 + 33552384 = 33553310. Equality therefore holds only when every optional key was
            // read. The test says nothing about required keys, because their bits never change, so
            // each required value still needs its missingProperty check. Constructor parameters
            // not named below take their Kotlin defaults.
            return ScheduledRouteDestination(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name,
                    tts = tts,
                    phoneNumber = phoneNumber,
                    address = address,
                    latitude = latitude ?:
                            throw Util.missingProperty("latitude", "latitude", reader),
                    longitude = longitude ?:
                            throw Util.missingProperty("longitude", "longitude", reader),
                    latitudeMode = latitudeMode,
                    longitudeMode = longitudeMode,
                    locationType = locationType,
                    calculationCondition = calculationCondition ?:
                            throw Util.missingProperty("calculationCondition", "calculationCondition", reader),
                    avoidHighway = avoidHighway,
                    avoidTolls = avoidTolls,
                    avoidFerries = avoidFerries,
                    googlePlaceId = googlePlaceId,
                    recalculatedWaypointType = recalculatedWaypointType,
                    chargingTime = chargingTime,
                    chargerType = chargerType,
                    chargingOutput = chargingOutput,
                    socDiff = soc_Diff,
                    highwayType = highwayType,
                    endAutoInsertion = endAutoInsertion,
                    spotId = spotId,
                    shouldSendToRequest = shouldSendToRequest,
                    isPinned = isPinned)
        } else {
            // Looks up the synthetic constructor that Kotlin emits for default arguments. Its
            // parameters are the 29 declared types in declaration order, followed by one Int mask
            // and the DefaultConstructorMarker. A single Int mask covers up to 32 parameters,
            // which is why mask0 alone suffices here. getDeclaredConstructor throws
            // NoSuchMethodException if this type list no longer matches the class's constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ScheduledRouteDestination> =
                    this.constructorRef ?:
                    ScheduledRouteDestination::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, Double::class.javaPrimitiveType,
                            Double::class.javaPrimitiveType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, String::class.java,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Boolean::class.javaObjectType, String::class.java,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stores the constructor so that later objects with missing optional keys
                        // skip the reflective lookup.
                        this.constructorRef = it
                    }
            // Arguments follow declaration order. The four values that JSON does not carry keep
            // their defaults, as mask0 leaves their bits (25 to 28) set. mask0 fills the slot after
            // them, and null fills the marker slot.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    tts,
                    phoneNumber,
                    address,
                    latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                    longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                    latitudeMode,
                    longitudeMode,
                    locationType,
                    calculationCondition ?: throw Util.missingProperty("calculationCondition", "calculationCondition", reader),
                    avoidHighway,
                    avoidTolls,
                    avoidFerries,
                    googlePlaceId,
                    recalculatedWaypointType,
                    chargingTime,
                    chargerType,
                    chargingOutput,
                    soc_Diff,
                    highwayType,
                    endAutoInsertion,
                    spotId,
                    shouldSendToRequest,
                    isPinned,
                    false, null, null, null,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes value_ as one JSON object with all 25 keys in options order. Null optional values are
     * handed to the writer as nulls, and whether they appear in the output depends on the writer's
     * serializeNulls setting. The four constructor parameters that have no key are not written, so
     * reading the output back gives them their defaults. A null value_ is rejected rather than
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: ScheduledRouteDestination?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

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

        writer.name("avoidHighway")
        nullableIntAdapter.toJson(writer, value_.avoidHighway)

        writer.name("avoidTolls")
        nullableIntAdapter.toJson(writer, value_.avoidTolls)

        writer.name("avoidFerries")
        nullableIntAdapter.toJson(writer, value_.avoidFerries)

        writer.name("googlePlaceId")
        nullableStringAdapter.toJson(writer, value_.googlePlaceId)

        writer.name("recalculatedWaypointType")
        nullableIntAdapter.toJson(writer, value_.recalculatedWaypointType)

        writer.name("chargingTime")
        nullableIntAdapter.toJson(writer, value_.chargingTime)

        writer.name("chargerType")
        nullableIntAdapter.toJson(writer, value_.chargerType)

        writer.name("chargingOutput")
        nullableIntAdapter.toJson(writer, value_.chargingOutput)

        writer.name("soc_Diff")
        // Written under the key soc_Diff, which is the name options entry 19 matches when reading.
        nullableIntAdapter.toJson(writer, value_.socDiff)

        writer.name("highwayType")
        nullableIntAdapter.toJson(writer, value_.highwayType)

        writer.name("endAutoInsertion")
        nullableBooleanAdapter.toJson(writer, value_.endAutoInsertion)

        writer.name("spotId")
        nullableStringAdapter.toJson(writer, value_.spotId)

        writer.name("shouldSendToRequest")
        nullableBooleanAdapter.toJson(writer, value_.shouldSendToRequest)

        writer.name("isPinned")
        nullableBooleanAdapter.toJson(writer, value_.isPinned)

        writer.endObject()
    }

    /**
     * Returns the label shown when this adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ScheduledRouteDestination" + ")"
    }
}
