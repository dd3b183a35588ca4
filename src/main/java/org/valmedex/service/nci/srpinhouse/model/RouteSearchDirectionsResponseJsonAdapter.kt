/*
 * Converts RouteSearchDirectionsResponse to and from a JSON object, with each field handled by a
 * child adapter taken from Moshi at construction. Reading matches keys by index, rejects a null or
 * absent routes or status, and records in a bitmask whether geocoded_waypoints appeared. If it
 * did, the public constructor runs directly. If not, a default-argument constructor is found by
 * reflection, cached in constructorRef, and left to supply the missing value. Writing emits all
 * seven keys in a fixed order, using the same names that reading accepts.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RouteSearchDirectionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RouteSearchDirectionsResponse>() {
    /**
     * selectName returns a position in this list, so this order must match branches 0 to 6 in
     * fromJson; the key names mix snake_case and camelCase.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("routes", "status",
            "available_travel_modes", "error_message", "departureTime", "arrivalTime",
            "geocoded_waypoints")

    private val listOfRoutesAdapter: JsonAdapter<List<Routes>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Routes::class.java), emptySet(), "routes")

    private val directionsStatusAdapter: JsonAdapter<DirectionsStatus> = moshi.adapter(DirectionsStatus::class.java,
            emptySet(), "status")

    private val nullableArrayOfTravelModeAdapter: JsonAdapter<Array<TravelMode>?> = moshi.adapter(
            Types.arrayOf(TravelMode::class.java), emptySet(), "availableTravelModes")

    /**
     * Shared by errorMessage, departureTime and arrivalTime, all nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    private val nullableListOfGeocodedWaypointAdapter: JsonAdapter<List<GeocodedWaypoint>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, GeocodedWaypoint::class.java), emptySet(),
            "geocodedWaypoints")

    @Volatile
    private var constructorRef: Constructor<RouteSearchDirectionsResponse>? = null

    override fun fromJson(reader: JsonReader): RouteSearchDirectionsResponse {
        reader.beginObject()
        var routes: List<Routes>? = null
        // Bit 6 is cleared once geocoded_waypoints is read; otherwise the default-argument constructor is used
        var mask0 = -1
        var status: DirectionsStatus? = null
        var availableTravelModes: Array<TravelMode>? = null
        var errorMessage: String? = null
        var departureTime: String? = null
        var arrivalTime: String? = null
        var geocodedWaypoints: List<GeocodedWaypoint>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    routes = listOfRoutesAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, while an absent key
                    // is caught after the loop.
                    if (routes == null) {
                        throw Util.unexpectedNull("routes", "routes", reader)
                    }
                }
                1 -> {
                    status = directionsStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                    // Optional fields end up null whether the key holds null or is missing.
                    availableTravelModes = nullableArrayOfTravelModeAdapter.fromJson(reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    departureTime = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    arrivalTime = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    geocodedWaypoints = nullableListOfGeocodedWaypointAdapter.fromJson(reader)
                    // The bit is cleared whenever the key is present, even if its value is null,
                    // so an explicit null is passed on instead of the default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Keys not in options are skipped together with their whole value, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with geocoded_waypoints present, -1 and 0xffffffbf gives 0xffffffbf (-65), so
        // the plain constructor runs; without it the mask stays -1 and the reflective path below
        // is taken.
        if (mask0 == 0xffffffbf.toInt()) {
            if (routes == null) {
                throw Util.missingProperty("routes",
                        "routes", reader)
            }
            if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            }
            return RouteSearchDirectionsResponse(routes = routes, status = status,
                    availableTravelModes = availableTravelModes, errorMessage = errorMessage,
                    departureTime = departureTime, arrivalTime = arrivalTime,
                    geocodedWaypoints = geocodedWaypoints)
        }
        // The signature is the seven property types plus an Int mask and the
        // DEFAULT_CONSTRUCTOR_MARKER type, which is how Kotlin exposes a default-argument
        // constructor.
        val localConstructor: Constructor<RouteSearchDirectionsResponse> = this.constructorRef
                ?: RouteSearchDirectionsResponse::class.java.getDeclaredConstructor(List::class.java,
                        DirectionsStatus::class.java, Array<TravelMode>::class.java, String::class.java,
                        String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        if (routes == null) {
            throw Util.missingProperty("routes",
                    "routes", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        // Bit 6 still set makes the constructor use geocodedWaypoints' declared default; the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(routes, status, availableTravelModes, errorMessage, departureTime,
                arrivalTime, geocodedWaypoints, mask0, null)
    }

    /**
     * Writes every key even when its value is null; whether nulls reach the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: RouteSearchDirectionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("routes")
        listOfRoutesAdapter.toJson(writer, value.routes)
        writer.name("status")
        directionsStatusAdapter.toJson(writer, value.status)
        writer.name("available_travel_modes")
        nullableArrayOfTravelModeAdapter.toJson(writer, value.availableTravelModes)
        writer.name("error_message")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("departureTime")
        nullableStringAdapter.toJson(writer, value.departureTime)
        writer.name("arrivalTime")
        nullableStringAdapter.toJson(writer, value.arrivalTime)
        writer.name("geocoded_waypoints")
        nullableListOfGeocodedWaypointAdapter.toJson(writer, value.geocodedWaypoints)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RouteSearchDirectionsResponse)"
    }
}
