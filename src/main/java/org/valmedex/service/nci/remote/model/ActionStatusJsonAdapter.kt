/*
 * Reads and writes ActionStatus objects as JSON with Moshi. fromJson walks the object once,
 * matching keys against the options table and decoding each value with a shared adapter for its
 * type. For each constructor parameter it sees, it clears one bit of mask0. When every defaulted
 * parameter arrived, it calls the constructor directly; otherwise it uses Kotlin's
 * default-arguments constructor, found by reflection and cached in constructorRef, so missing
 * parameters take their declared defaults. The id, type and vehicleVIN keys are assigned as
 * properties after construction, and toJson writes all seventeen keys back in the same order.
 */
package org.valmedex.service.nci.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.valmedex.service.core.cross.push.model.SilentPushErrorAttributeModel
import org.valmedex.service.core.cross.push.model.SilentPushPayloadAttributeModel

class ActionStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionStatus>() {
    /**
     * The key order here fixes the index selectName returns, so the when branches in fromJson
     * depend on it; inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "error",
            "pushStatus", "timestamp", "status", "realm", "userId", "vehicleUuid",
            "actionType", "data", "remoteEngineStatus", "ruleKey", "clientId", "info",
            "id", "type", "vehicleVIN")

    /**
     * One String adapter instance is reused for every string-valued key, both when reading and
     * when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorCode")

    private val nullableSilentPushErrorAttributeModelAdapter:
            JsonAdapter<SilentPushErrorAttributeModel?> =
            moshi.adapter(SilentPushErrorAttributeModel::class.java, emptySet(), "error")

    /**
     * This is built from a parameterized List type so Moshi resolves an element adapter for
     * SilentPushPayloadAttributeModel rather than handling a raw list.
     */
    private val nullableListOfSilentPushPayloadAttributeModelAdapter:
            JsonAdapter<List<SilentPushPayloadAttributeModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SilentPushPayloadAttributeModel::class.java), emptySet(), "data")

    /**
     * The boxed Int type lets a JSON null or an absent remoteEngineStatus be kept as null instead
     * of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "remoteEngineStatus")

    @Volatile
    private var constructorRef: Constructor<ActionStatus>? = null

    override fun fromJson(reader: JsonReader): ActionStatus {
        var errorCode: String? = null
        var error: SilentPushErrorAttributeModel? = null
        var pushStatus: String? = null
        var timestamp: String? = null
        var status: String? = null
        var realm: String? = null
        var userId: String? = null
        var vehicleUuid: String? = null
        var actionType: String? = null
        var data: List<SilentPushPayloadAttributeModel>? = null
        var remoteEngineStatus: Int? = null
        var ruleKey: String? = null
        var clientId: String? = null
        var info: String? = null
        var id: String? = null
        // The Set flags record whether id, type and vehicleVIN appeared at all. A key given as
        // null still overwrites the property, while an absent key leaves the value the constructor
        // produced.
        var idSet = false
        var type: String? = null
        var typeSet = false
        var vehicleVIN: String? = null
        var vehicleVINSet = false
        // All bits start set. Each constructor key clears the bit at its parameter position, and
        // any bit left set tells the default-arguments constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // errorCode clears no bit, so its presence never changes which construction path
                // is taken.
                0 -> errorCode = nullableStringAdapter.fromJson(reader)

                1 -> {
                    error = nullableSilentPushErrorAttributeModelAdapter.fromJson(reader)
                    // Clears bit 1, the error parameter; the later branches clear bits 2 through
                    // 13 in key order.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    pushStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    timestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    realm = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    vehicleUuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    // The JSON key actionType feeds the constructor parameter named type, while
                    // key 15, type, sets the property actionType; toJson mirrors this so a round
                    // trip keeps both values.
                    actionType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    data = nullableListOfSilentPushPayloadAttributeModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    remoteEngineStatus = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    ruleKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    clientId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                // These three keys are not constructor parameters and leave mask0 untouched.
                14 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                15 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }

                16 -> {
                    vehicleVIN = nullableStringAdapter.fromJson(reader)
                    vehicleVINSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key together with its whole value, nested content
                    // included, unless the reader is configured to fail on unknown names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc001 means bits 1 through 13 are all cleared, that is, every key from error to
        // info was present and no default is needed. Example: JSON holding only status leaves
        // mask0 at 0xffffffef, which fails this test and takes the reflective path.
        return if (mask0 == 0xffffc001.toInt()) {
            ActionStatus(
                errorCode = errorCode,
                error = error,
                pushStatus = pushStatus,
                timestamp = timestamp,
                status = status,
                realm = realm,
                userId = userId,
                vehicleUuid = vehicleUuid,
                type = actionType,
                data = data,
                remoteEngineStatus = remoteEngineStatus,
                ruleKey = ruleKey,
                clientId = clientId,
                info = info
            ).also {
                // These are applied after construction so values read from JSON replace whatever
                // the class initialized these properties to.
                if (idSet) it.actionId = id
                if (typeSet) it.actionType = type
                if (vehicleVINSet) it.vehicleVIN = vehicleVIN
            }
        } else {
            // Kotlin's default-arguments constructor takes the fourteen parameters followed by an
            // Int mask and a marker, so any change to ActionStatus's constructor must be repeated
            // in this list.
            val constructor = constructorRef ?:
                    ActionStatus::class.java.getDeclaredConstructor(String::class.java,
                            SilentPushErrorAttributeModel::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, List::class.java, Int::class.javaObjectType,
                            String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // Passing mask0 makes every still-set bit select that parameter's declared default;
            // null fills the marker slot, which only distinguishes the signature.
            constructor.newInstance(errorCode, error, pushStatus, timestamp, status, realm,
                    userId, vehicleUuid, actionType, data, remoteEngineStatus, ruleKey, clientId,
                    info, mask0, null).also {
                if (idSet) it.actionId = id
                if (typeSet) it.actionType = type
                if (vehicleVINSet) it.vehicleVIN = vehicleVIN
            }
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that need null support wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ActionStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in option order; whether null-valued ones appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value_.errorCode)
        writer.name("error")
        nullableSilentPushErrorAttributeModelAdapter.toJson(writer, value_.error)
        writer.name("pushStatus")
        nullableStringAdapter.toJson(writer, value_.pushStatus)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("realm")
        nullableStringAdapter.toJson(writer, value_.realm)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("vehicleUuid")
        nullableStringAdapter.toJson(writer, value_.vehicleUuid)
        // Writes the property type under actionType and, further down, actionType under type, the
        // inverse of fromJson.
        writer.name("actionType")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("data")
        nullableListOfSilentPushPayloadAttributeModelAdapter.toJson(writer, value_.data)
        writer.name("remoteEngineStatus")
        nullableIntAdapter.toJson(writer, value_.remoteEngineStatus)
        writer.name("ruleKey")
        nullableStringAdapter.toJson(writer, value_.ruleKey)
        writer.name("clientId")
        nullableStringAdapter.toJson(writer, value_.clientId)
        writer.name("info")
        nullableStringAdapter.toJson(writer, value_.info)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.actionId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.name("vehicleVIN")
        nullableStringAdapter.toJson(writer, value_.vehicleVIN)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the result: 21 for GeneratedJsonAdapter(, 12 for
     * ActionStatus and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ActionStatus").append(')')
    }
}
