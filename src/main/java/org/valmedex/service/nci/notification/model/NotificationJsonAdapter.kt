/*
 * Converts Notification to and from a JSON object with fourteen keys, handing nested data lists
 * and metadata objects to the Moshi adapters for NotificationData and NotificationMetaData.
 * fromJson reads keys in any order into locals, clears one mask bit per optional key seen, and
 * requires notificationId. It fails if that key is null or absent. The mask chooses between the
 * direct constructor and a reflective constructor that receives the mask so Kotlin can apply
 * defaults for absent keys; that constructor is looked up once and kept in constructorRef. toJson
 * writes all fourteen keys in declaration order.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Notification>() {
    /**
     * The index of each name here is the number the when in fromJson matches and also the mask bit
     * it clears (index i clears 2^i, so index 13 clears 8192). Reordering this list therefore
     * means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vin", "notificationId",
            "messageTitle", "messageSubtitle", "messageDescription", "status", "priority",
            "categoryKey", "ruleKey", "timestamp", "start", "end", "data", "metadata")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vin")

    /**
     * Typed on the primitive int, unlike nullableIntAdapter, which uses the boxed Integer so that
     * priority can be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "notificationId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "priority")

    /**
     * Builds the List<NotificationData> type at runtime because a plain class literal cannot carry
     * its element type.
     */
    private val nullableListOfNotificationDataAdapter: JsonAdapter<List<NotificationData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NotificationData::class.java), emptySet(), "data")

    private val nullableNotificationMetaDataAdapter: JsonAdapter<NotificationMetaData?> =
            moshi.adapter(NotificationMetaData::class.java, emptySet(), "metadata")

    /**
     * Starts null and is set by the first fromJson call that takes the defaults path; concurrent
     * first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Notification>? = null

    /**
     * Capacity 34 is the exact length of GeneratedJsonAdapter(Notification).
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("Notification").append(')')
        }

    override fun fromJson(reader: JsonReader): Notification {
        var vin: String? = null
        var notificationId: Int? = null
        var messageTitle: String? = null
        var messageSubtitle: String? = null
        var messageDescription: String? = null
        var status: String? = null
        var priority: Int? = null
        var categoryKey: String? = null
        var ruleKey: String? = null
        var timestamp: String? = null
        var start: String? = null
        var end: String? = null
        var data: List<NotificationData>? = null
        var metadata: NotificationMetaData? = null
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        // Keys may arrive in any order; a repeated key overwrites the earlier value and clears the
        // same bit again.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                // notificationId clears no bit, so bit 1 stays set on every path. A null result
                // fails here at once, while an absent key fails only after the whole object has
                // been read.
                1 -> {
                    notificationId = intAdapter.fromJson(reader)
                    if (notificationId == null) {
                        throw Util.unexpectedNull("notificationId", "notificationId", reader)
                    }
                }
                2 -> {
                    messageTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    messageSubtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    messageDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    categoryKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    ruleKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    timestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    start = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    end = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    data = nullableListOfNotificationDataAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    metadata = nullableNotificationMetaDataAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc002 has bits 0 through 13 cleared except bit 1, which means every optional key
        // was present. If only vin and notificationId arrive, the mask is 0xfffffffe, the check
        // fails and the defaults constructor receives that mask.
        return if (mask0 == 0xffffc002.toInt()) {
            Notification(
                vin = vin,
                notificationId = notificationId ?: throw Util.missingProperty("notificationId", "notificationId", reader),
                messageTitle = messageTitle,
                messageSubtitle = messageSubtitle,
                messageDescription = messageDescription,
                status = status,
                priority = priority,
                categoryKey = categoryKey,
                ruleKey = ruleKey,
                timestamp = timestamp,
                start = start,
                end = end,
                data = data,
                metadata = metadata
            )
        } else {
            // The parameter list follows Notification's properties in order, then the mask and the
            // marker that select Kotlin's defaults constructor. priority is looked up as the boxed
            // Integer and notificationId as primitive int, matching the adapters used to read
            // them.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: Notification::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, NotificationMetaData::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // notificationId is checked again here because an absent key leaves it null on this
            // path too; the trailing null fills the marker slot.
            localConstructor.newInstance(
                vin,
                notificationId ?: throw Util.missingProperty("notificationId", "notificationId", reader),
                messageTitle,
                messageSubtitle,
                messageDescription,
                status,
                priority,
                categoryKey,
                ruleKey,
                timestamp,
                start,
                end,
                data,
                metadata,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Notification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such a pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("vin")
        nullableStringAdapter.toJson(writer, value_.vin)
        writer.name("notificationId")
        intAdapter.toJson(writer, value_.notificationId)
        writer.name("messageTitle")
        nullableStringAdapter.toJson(writer, value_.messageTitle)
        writer.name("messageSubtitle")
        nullableStringAdapter.toJson(writer, value_.messageSubtitle)
        writer.name("messageDescription")
        nullableStringAdapter.toJson(writer, value_.messageDescription)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("categoryKey")
        nullableStringAdapter.toJson(writer, value_.categoryKey)
        writer.name("ruleKey")
        nullableStringAdapter.toJson(writer, value_.ruleKey)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("start")
        nullableStringAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableStringAdapter.toJson(writer, value_.end)
        writer.name("data")
        nullableListOfNotificationDataAdapter.toJson(writer, value_.data)
        writer.name("metadata")
        nullableNotificationMetaDataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
