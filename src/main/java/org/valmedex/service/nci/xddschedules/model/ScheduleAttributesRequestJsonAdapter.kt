/*
 * Moshi JSON adapter that reads and writes ScheduleAttributesRequest objects with ten named
 * properties, of which only lastSettingsUpdateTimestamp is required. fromJson streams the object's
 * names and matches them against the options table. It decodes each value with a per-type delegate
 * adapter and records in mask0 which defaulted properties appeared. When all nine defaulted
 * properties appear, it calls the primary constructor directly. Otherwise it looks up Kotlin's
 * synthetic defaults constructor once, caches it in constructorRef, and passes mask0 so that
 * absent properties take their declared defaults.
 */
package org.valmedex.service.nci.xddschedules.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("FunctionName", "KDocUnresolvedReference", "MemberVisibilityCanBePrivate", "SpellCheckingInspection",
          "unused")
class ScheduleAttributesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduleAttributesRequest>() {
    /**
     * Name order fixes the indices that selectName returns, so each position here must match the
     * same-numbered branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastSettingsUpdateTimestamp",
            "delegatedActivated", "chargeModeRq", "chargeTimeStart", "chargeDuration",
            "preconditioningTemperature", "preconditioningHeatedStrgWheel", "preconditioningHeatedRightSeat",
            "preconditioningHeatedLeftSeat", "programs")

    /**
     * A non-null String adapter still returns null for a JSON null, so fromJson turns that case
     * into an error for the required timestamp.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "lastSettingsUpdateTimestamp")

    /**
     * Delegates are shared by type: this one serves all four boolean properties, and
     * nullableStringAdapter serves both chargeModeRq and chargeTimeStart.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "delegatedActivated")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "chargeModeRq")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "chargeDuration")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "preconditioningTemperature")

    /**
     * The parameterized List type makes list elements decode through the adapter Moshi supplies
     * for ScheduleProgram.
     */
    private val nullableListOfScheduleProgramAdapter: JsonAdapter<List<ScheduleProgram>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ScheduleProgram::class.java), emptySet(),
                    "programs")

    /**
     * Holds the reflected defaults constructor, filled on first use and reused afterwards; threads
     * that race on first use may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<ScheduleAttributesRequest>? = null

    override fun fromJson(reader: JsonReader): ScheduleAttributesRequest {
        var lastSettingsUpdateTimestamp: String? = null
        var delegatedActivated: Boolean? = null
        var chargeModeRq: String? = null
        var chargeTimeStart: String? = null
        var chargeDuration: Int? = null
        var preconditioningTemperature: Double? = null
        var preconditioningHeatedStrgWheel: Boolean? = null
        var preconditioningHeatedRightSeat: Boolean? = null
        var preconditioningHeatedLeftSeat: Boolean? = null
        var programs: List<ScheduleProgram>? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        // Names are consumed in any order; a repeated name overwrites the earlier value and clears
        // the same bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for the required timestamp fails here with unexpectedNull.
                // No mask bit is cleared because the property has no default, so bit 0 stays set.
                0 -> lastSettingsUpdateTimestamp =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastSettingsUpdateTimestamp",
                                "lastSettingsUpdateTimestamp", reader)
                1 -> {
                    delegatedActivated = nullableBooleanAdapter.fromJson(reader)
                    // Bit n matches constructor parameter n: delegatedActivated is parameter 1, so
                    // bit 1 (0x2) is cleared. A JSON null that is present still clears the bit, so
                    // the property becomes null rather than its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    chargeModeRq = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    chargeTimeStart = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    chargeDuration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    preconditioningTemperature = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    preconditioningHeatedStrgWheel = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    preconditioningHeatedRightSeat = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    preconditioningHeatedLeftSeat = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    programs = nullableListOfScheduleProgramAdapter.fromJson(reader)
                    // programs is parameter 9, so bit 9 (0x200) is cleared.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the value that belongs to the skipped name, which leaves
                    // the reader positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc01 is -1 with bits 1 through 9 cleared, meaning every defaulted property
        // appeared. Example: JSON holding only lastSettingsUpdateTimestamp and programs leaves
        // mask0 at 0xfffffdff, so the else branch runs with bits 1 to 8 set and those eight
        // properties take defaults.
        if (mask0 == 0xfffffc01.toInt()) {
            // An absent timestamp is reported here as missingProperty, distinct from the
            // unexpectedNull raised for an explicit null.
            return ScheduleAttributesRequest(lastSettingsUpdateTimestamp ?: throw Util.missingProperty(
                    "lastSettingsUpdateTimestamp", "lastSettingsUpdateTimestamp", reader), delegatedActivated,
                    chargeModeRq, chargeTimeStart, chargeDuration, preconditioningTemperature,
                    preconditioningHeatedStrgWheel, preconditioningHeatedRightSeat, preconditioningHeatedLeftSeat,
                    programs)
        } else {
            // Some defaulted properties were absent; use the synthetic defaults constructor.
            val localConstructor: Constructor<ScheduleAttributesRequest> = this.constructorRef
                    ?: ScheduleAttributesRequest::class.java.getDeclaredConstructor(String::class.java,
                            Boolean::class.javaObjectType, String::class.java, String::class.java,
                            Int::class.javaObjectType, Double::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // arguments to replace with defaults.
            return localConstructor.newInstance(lastSettingsUpdateTimestamp ?: throw Util.missingProperty(
                    "lastSettingsUpdateTimestamp", "lastSettingsUpdateTimestamp", reader), delegatedActivated,
                    chargeModeRq, chargeTimeStart, chargeDuration, preconditioningTemperature,
                    preconditioningHeatedStrgWheel, preconditioningHeatedRightSeat, preconditioningHeatedLeftSeat,
                    programs, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleAttributesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, including those holding null; whether a null pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("lastSettingsUpdateTimestamp")
        stringAdapter.toJson(writer, value_.lastSettingsUpdateTimestamp)
        writer.name("delegatedActivated")
        nullableBooleanAdapter.toJson(writer, value_.delegatedActivated)
        writer.name("chargeModeRq")
        nullableStringAdapter.toJson(writer, value_.chargeModeRq)
        writer.name("chargeTimeStart")
        nullableStringAdapter.toJson(writer, value_.chargeTimeStart)
        writer.name("chargeDuration")
        nullableIntAdapter.toJson(writer, value_.chargeDuration)
        writer.name("preconditioningTemperature")
        nullableDoubleAdapter.toJson(writer, value_.preconditioningTemperature)
        writer.name("preconditioningHeatedStrgWheel")
        nullableBooleanAdapter.toJson(writer, value_.preconditioningHeatedStrgWheel)
        writer.name("preconditioningHeatedRightSeat")
        nullableBooleanAdapter.toJson(writer, value_.preconditioningHeatedRightSeat)
        writer.name("preconditioningHeatedLeftSeat")
        nullableBooleanAdapter.toJson(writer, value_.preconditioningHeatedLeftSeat)
        writer.name("programs")
        nullableListOfScheduleProgramAdapter.toJson(writer, value_.programs)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 47 equals the built text's length: 21 for the prefix, 25 for the class name, 1
        // for the closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("ScheduleAttributesRequest").append(')')
        }
    }
}
