/*
 * Converts a Discount to and from a JSON object through Moshi. The constructor fetches one Moshi
 * adapter per value type, and both directions reuse them. fromJson matches each key against a
 * fixed key table and collects values into locals before building the Discount. toJson writes the
 * eleven keys back in table order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON Adapter for Discounts used in the Service Store.
 */
@Suppress("unused")
class DiscountJsonAdapter(moshi: Moshi) : JsonAdapter<Discount>() {
    /**
     * Each name's position here is the index its when branch checks, so inserting or reordering a
     * name means renumbering every branch below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("applyDiscountTo", "discountAmount", "discountCode", "discountId", "discountLevel", "discountPercentage", "endDateCondition", "productRatePlanChargeId", "upToPeriods", "upToPeriodsType", "valid")
    /**
     * One String adapter serves all eight string fields; the third argument only names a field for
     * Moshi's lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "applyDiscountTo")
    /**
     * The boxed Double lets JSON null map to null; upToPeriods shares this adapter, so a whole
     * number such as 3 is read as 3.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "discountPercentage")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "valid")

    override fun fromJson(reader: JsonReader): Discount {
        reader.beginObject()
        // Every field starts null, so a key absent from the input leaves that property null rather
        // than failing.
        var applyDiscountTo: String? = null
        var discountAmount: String? = null
        var discountCode: String? = null
        var discountId: String? = null
        var discountLevel: String? = null
        var discountPercentage: Double? = null
        var endDateCondition: String? = null
        var productRatePlanChargeId: String? = null
        var upToPeriods: Double? = null
        var upToPeriodsType: String? = null
        var valid: Boolean? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 if unknown; a repeated key
            // overwrites the earlier value. For {"discountCode":"A","note":1}, the first key gives
            // 2 and the second gives -1.
            when (reader.selectName(options)) {
                0 -> applyDiscountTo = nullableStringAdapter.fromJson(reader)
                1 -> discountAmount = nullableStringAdapter.fromJson(reader)
                2 -> discountCode = nullableStringAdapter.fromJson(reader)
                3 -> discountId = nullableStringAdapter.fromJson(reader)
                4 -> discountLevel = nullableStringAdapter.fromJson(reader)
                5 -> discountPercentage = nullableDoubleAdapter.fromJson(reader)
                6 -> endDateCondition = nullableStringAdapter.fromJson(reader)
                7 -> productRatePlanChargeId = nullableStringAdapter.fromJson(reader)
                8 -> upToPeriods = nullableDoubleAdapter.fromJson(reader)
                9 -> upToPeriodsType = nullableStringAdapter.fromJson(reader)
                10 -> valid = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // skipName and skipValue drop an unknown key with its whole value, even a
                    // nested object, keeping the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments go by position, so their order must follow Discount's constructor; swapping
        // two String fields would still compile.
        return Discount(
            applyDiscountTo,
            discountAmount,
            discountCode,
            discountId,
            discountLevel,
            discountPercentage,
            endDateCondition,
            productRatePlanChargeId,
            upToPeriods,
            upToPeriodsType,
            valid,
        )
    }

    /**
     * A null Discount is refused; callers wrap the adapter with nullSafe() to write null. Whether
     * null-valued keys appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Discount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applyDiscountTo")
        nullableStringAdapter.toJson(writer, value_.applyDiscountTo)
        writer.name("discountAmount")
        nullableStringAdapter.toJson(writer, value_.discountAmount)
        writer.name("discountCode")
        nullableStringAdapter.toJson(writer, value_.discountCode)
        writer.name("discountId")
        nullableStringAdapter.toJson(writer, value_.discountId)
        writer.name("discountLevel")
        nullableStringAdapter.toJson(writer, value_.discountLevel)
        writer.name("discountPercentage")
        nullableDoubleAdapter.toJson(writer, value_.discountPercentage)
        writer.name("endDateCondition")
        nullableStringAdapter.toJson(writer, value_.endDateCondition)
        writer.name("productRatePlanChargeId")
        nullableStringAdapter.toJson(writer, value_.productRatePlanChargeId)
        writer.name("upToPeriods")
        nullableDoubleAdapter.toJson(writer, value_.upToPeriods)
        writer.name("upToPeriodsType")
        nullableStringAdapter.toJson(writer, value_.upToPeriodsType)
        writer.name("valid")
        nullableBooleanAdapter.toJson(writer, value_.valid)
        writer.endObject()
    }

    /**
     * Prints as GeneratedJsonAdapter(Discount).
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Discount" + ")"
    }
}
