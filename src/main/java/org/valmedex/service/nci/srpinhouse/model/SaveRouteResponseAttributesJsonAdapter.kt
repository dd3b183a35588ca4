/*
 * Converts SaveRouteResponseAttributes to and from a JSON object with Moshi, handing each property
 * to a child adapter that is obtained once from the Moshi instance at construction. fromJson reads
 * keys in any order into local variables and records in a bit mask which of the four optional keys
 * appeared. It then builds the object through either the regular constructor or a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes all eight keys in a
 * fixed order. A required key that is null or absent makes fromJson throw.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveRouteResponseAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<SaveRouteResponseAttributes>() {
    /**
     * The defaults constructor is looked up only on the first parse that lacks an optional key;
     * Volatile makes the stored reference visible to other threads sharing this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<SaveRouteResponseAttributes>? = null

    /**
     * selectName returns a name's index in this list, so this order must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "hvacSettings",
        "origin", "destinations", "routeType", "avoidHighway", "avoidTolls", "avoidFerries")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "id")
    private val saveRouteHvacSettingsAdapter: JsonAdapter<SaveRouteHvacSettings> =
        moshi.adapter<SaveRouteHvacSettings>(SaveRouteHvacSettings::class.java, emptySet(),
        "hvacSettings")

    private val saveRouteOriginAdapter: JsonAdapter<SaveRouteOrigin> =
        moshi.adapter<SaveRouteOrigin>(SaveRouteOrigin::class.java, emptySet(), "origin")
    private val listOfSaveRouteDestinationAdapter: JsonAdapter<List<SaveRouteDestination>> =
        moshi.adapter<List<SaveRouteDestination>>(Types.newParameterizedType(List::class.java, SaveRouteDestination::class.java), emptySet(), "destinations")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "routeType")

    /**
     * Shared by avoidHighway, avoidTolls and avoidFerries; the boxed Int type lets each of them
     * hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "avoidHighway")

    /**
     * Each value goes into a local variable, so a repeated key keeps its last value. Example: an
     * object with the four required keys plus "routeType":null clears only 0x10, leaving mask0 =
     * -17, so the defaults constructor is used with routeType passed as null and the other three
     * optional properties marked absent.
     */
    override fun fromJson(reader: JsonReader): SaveRouteResponseAttributes {
        // Bits cleared here mark optional properties that were present in the JSON
        var mask0 = -1
        var id: Int? = null
        var hvacSettings: SaveRouteHvacSettings? = null
        var origin: SaveRouteOrigin? = null
        var destinations: List<SaveRouteDestination>? = null
        var routeType: String? = null
        var avoidHighway: Int? = null
        var avoidTolls: Int? = null
        var avoidFerries: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required property fails here at once; an absent one is
                    // caught only after the whole object has been read.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    hvacSettings = saveRouteHvacSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hvacSettings", "hvacSettings", reader)
                }
                2 -> {
                    origin = saveRouteOriginAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)
                }
                3 -> {
                    destinations = listOfSaveRouteDestinationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destinations", "destinations", reader)
                }
                4 -> {
                    // An explicit null still counts as present: the bit is cleared, so the
                    // constructor receives null instead of the property's default.
                    routeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    avoidHighway = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    avoidTolls = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    avoidFerries = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: use the regular constructor
        if (mask0 == -241) {
            return SaveRouteResponseAttributes(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                hvacSettings = hvacSettings ?: throw Util.missingProperty("hvacSettings", "hvacSettings", reader),
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                destinations = destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
                routeType = routeType,
                avoidHighway = avoidHighway,
                avoidTolls = avoidTolls,
                avoidFerries = avoidFerries
            )
        }
        // Otherwise use the synthetic defaults constructor so absent properties keep their default values
        val localConstructor: Constructor<SaveRouteResponseAttributes> = this.constructorRef
            ?: SaveRouteResponseAttributes::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                SaveRouteHvacSettings::class.java,
                SaveRouteOrigin::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 fills the mask slot and null fills the marker slot. The required checks are
        // repeated because this path is also reached when a required key is missing.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            hvacSettings ?: throw Util.missingProperty("hvacSettings", "hvacSettings", reader),
            origin ?: throw Util.missingProperty("origin", "origin", reader),
            destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
            routeType,
            avoidHighway,
            avoidTolls,
            avoidFerries,
            mask0,
            null
        )
    }

    /**
     * Keys are always written in this order. Whether a null property still produces its key
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SaveRouteResponseAttributes?) {
        if (value == null) {
            // A null value is refused instead of being written as JSON null; an adapter wrapped
            // with nullSafe handles null before this method is called.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("hvacSettings")
        saveRouteHvacSettingsAdapter.toJson(writer, value.hvacSettings)
        writer.name("origin")
        saveRouteOriginAdapter.toJson(writer, value.origin)
        writer.name("destinations")
        listOfSaveRouteDestinationAdapter.toJson(writer, value.destinations)
        writer.name("routeType")
        nullableStringAdapter.toJson(writer, value.routeType)
        writer.name("avoidHighway")
        nullableIntAdapter.toJson(writer, value.avoidHighway)
        writer.name("avoidTolls")
        nullableIntAdapter.toJson(writer, value.avoidTolls)
        writer.name("avoidFerries")
        nullableIntAdapter.toJson(writer, value.avoidFerries)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaveRouteResponseAttributes)"
}
