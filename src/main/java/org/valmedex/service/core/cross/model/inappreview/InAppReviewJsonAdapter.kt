/*
 * Converts InAppReview to and from JSON by streaming it field by field, for use by Moshi. fromJson
 * collects each recognised key into a local and records in a bit mask which defaulted parameters
 * were present. It then calls either the primary constructor or the Kotlin defaults constructor,
 * which is found by reflection and cached in constructorRef. toJson always writes all seven keys
 * in declaration order.
 */
package org.valmedex.service.core.cross.model.inappreview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InAppReviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppReview>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstLoginTime",
                "quotaLimit",
                "reviewTime",
                "currentAppVersion",
                "platform",
                "type",
                "action")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstLoginTime")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "quotaLimit")

    @Volatile
    private var constructorRef: Constructor<InAppReview>? = null

    override fun fromJson(reader: JsonReader): InAppReview? {
        var firstLoginTime: String? = null
        var quotaLimit: Int? = null
        var reviewTime: String? = null
        var currentAppVersion: String? = null
        var platform: String? = null
        var type: String? = null
        var action: String? = null
        // All bits start set. Bits 0x10, 0x20 and 0x40 stand for platform, type and action, the
        // parameters with defaults, and each bit is cleared when its key is read, even if the
        // value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstLoginTime = nullableStringAdapter.fromJson(reader)
                1 -> quotaLimit = nullableIntAdapter.fromJson(reader)
                2 -> reviewTime = nullableStringAdapter.fromJson(reader)
                3 -> currentAppVersion = nullableStringAdapter.fromJson(reader)
                4 -> {
                    // An explicit JSON null keeps platform null instead of the default "Android",
                    // because the bit is still cleared and the default is not applied.
                    platform = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff8f is -1 with those three bits cleared, meaning every defaulted key was present,
        // so the plain constructor suffices. With only platform present, the mask is 0xffffffef,
        // so the defaults constructor runs and type and action become empty strings.
        return if (mask0 == 0xffffff8f.toInt()) {
            InAppReview(firstLoginTime, quotaLimit, reviewTime, currentAppVersion, platform, type, action)
        } else {
            val localConstructor: Constructor<InAppReview> = this.constructorRef ?:
                InAppReview::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(firstLoginTime, quotaLimit, reviewTime, currentAppVersion, platform, type, action,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: InAppReview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstLoginTime")
        nullableStringAdapter.toJson(writer, value_.firstLoginTime)
        writer.name("quotaLimit")
        nullableIntAdapter.toJson(writer, value_.quotaLimit)
        writer.name("reviewTime")
        nullableStringAdapter.toJson(writer, value_.reviewTime)
        writer.name("currentAppVersion")
        nullableStringAdapter.toJson(writer, value_.currentAppVersion)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value_.platform)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("InAppReview").append(')').toString()
}
