/*
 * Converts Subscription objects to and from JSON objects with Moshi, using one adapter for
 * optional strings and one for required strings. fromJson matches each key against a fixed name
 * table, keeps the values in locals and records in a bit mask which defaulted fields arrived. It
 * then builds the object either directly or through a cached reflective constructor. toJson writes
 * all eleven keys back in a fixed order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription>() {
    /**
     * The position of each name is the index selectName returns, so reordering this list means
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("initialTermPeriod",
            "initialTermPeriodType", "initialTermType", "serviceActivationDate", "productId",
            "contractEffectiveDate", "initialTermStartDate", "orderActionType", "renewalSetting",
            "autoRenewTerm", "isInvoiceSeparate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "initialTermPeriod")

    /**
     * Used for fields that must not be null: a JSON null there makes fromJson throw a
     * JsonDataException naming the field and the reader path.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "contractEffectiveDate")

    override fun fromJson(reader: JsonReader): Subscription {
        var initialTermPeriod: String? = null
        var initialTermPeriodType: String? = null
        var initialTermType: String? = null
        var serviceActivationDate: String? = null
        var productId: String? = null
        var contractEffectiveDate: String? = null
        var initialTermStartDate: String? = null
        var orderActionType: String? = null
        var renewalSetting: String? = null
        var autoRenewTerm: String? = null
        var isInvoiceSeparate: String? = null
        // Starts with every bit set. Reading keys 5, 7, 8, 9 and 10 clears bits 32, 128, 256, 512
        // and 1024. Any bit still set tells Kotlin's synthetic default-argument constructor to use
        // the declared default for that parameter position.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> initialTermPeriod = this.nullableStringAdapter.fromJson(reader)
                1 -> initialTermPeriodType = this.nullableStringAdapter.fromJson(reader)
                2 -> initialTermType = this.nullableStringAdapter.fromJson(reader)
                3 -> serviceActivationDate = this.nullableStringAdapter.fromJson(reader)
                4 -> productId = this.nullableStringAdapter.fromJson(reader)
                5 -> {
                    // A JSON null throws here instead of being stored, so null never reaches this
                    // non-null constructor parameter.
                    contractEffectiveDate = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contractEffectiveDate",
                            "contractEffectiveDate", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    initialTermStartDate = this.nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    orderActionType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderActionType",
                            "orderActionType", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    renewalSetting = this.nullableStringAdapter.fromJson(reader)
                    // renewalSetting accepts null but still clears its bit, so an explicit null
                    // replaces the parameter's default.
                    mask = mask and 256.inv()
                }
                9 -> {
                    autoRenewTerm = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoRenewTerm",
                            "autoRenewTerm", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    isInvoiceSeparate = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInvoiceSeparate",
                            "isInvoiceSeparate", reader)
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, including nested
                    // objects or arrays, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present: use the primary constructor directly
        if (mask == -1953) {
            // The mask equals -1 minus 1952, the sum of the five cleared bits, only when all five
            // keys were read, so the !! assertions on the four required strings cannot fail here.
            return Subscription(initialTermPeriod, initialTermPeriodType, initialTermType,
                    serviceActivationDate, productId, contractEffectiveDate!!, initialTermStartDate,
                    orderActionType!!, renewalSetting, autoRenewTerm!!, isInvoiceSeparate!!)
        }
        // The constructor is found by reflection on first need and cached in constructorRef. Its
        // signature is the eleven strings, then the Int mask, then Moshi's default-constructor
        // marker.
        val localConstructor = this.constructorRef ?:
                Subscription::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

        // The mask and the trailing null marker follow Kotlin's calling convention for
        // default-argument constructors.
        return localConstructor.newInstance(initialTermPeriod, initialTermPeriodType, initialTermType,
                serviceActivationDate, productId, contractEffectiveDate, initialTermStartDate,
                orderActionType, renewalSetting, autoRenewTerm, isInvoiceSeparate, mask, null)
    }

    /**
     * Emits the eleven names in the same order as the options table. Optional values go through
     * the nullable adapter and required ones through the non-null adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("initialTermPeriod")
        this.nullableStringAdapter.toJson(writer, value_.initialTermPeriod)
        writer.name("initialTermPeriodType")
        this.nullableStringAdapter.toJson(writer, value_.initialTermPeriodType)
        writer.name("initialTermType")
        this.nullableStringAdapter.toJson(writer, value_.initialTermType)
        writer.name("serviceActivationDate")
        this.nullableStringAdapter.toJson(writer, value_.serviceActivationDate)
        writer.name("productId")
        this.nullableStringAdapter.toJson(writer, value_.productId)
        writer.name("contractEffectiveDate")
        this.stringAdapter.toJson(writer, value_.contractEffectiveDate)
        writer.name("initialTermStartDate")
        this.nullableStringAdapter.toJson(writer, value_.initialTermStartDate)
        writer.name("orderActionType")
        this.stringAdapter.toJson(writer, value_.orderActionType)
        writer.name("renewalSetting")
        this.nullableStringAdapter.toJson(writer, value_.renewalSetting)
        writer.name("autoRenewTerm")
        this.stringAdapter.toJson(writer, value_.autoRenewTerm)
        writer.name("isInvoiceSeparate")
        this.stringAdapter.toJson(writer, value_.isInvoiceSeparate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Subscription)"
    }

    @Volatile
    private var constructorRef: Constructor<Subscription>? = null
}
