/*
 * Converts OrderItem to and from a JSON object with Moshi, handing each of its seven properties to
 * a delegate adapter that is resolved once from the Moshi instance when the adapter is built.
 * Reading matches names against a fixed options table and fills local variables. It also records
 * in a bit mask which optional properties appeared. It then builds the object either through the
 * ordinary constructor or through a cached reflective defaults constructor. Writing emits every
 * property in the same fixed order. product is the only required property; the others may be null
 * or absent.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.valmedex.service.nci.profile.model.UserAddress

class OrderItemJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItem>() {
    /**
     * Positions in this list are the indexes that selectName returns, so they must stay in step
     * with the branch numbers in fromJson; moving a name without renumbering its branch sends its
     * value into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product",
        "updatedOrder",
        "billingAddress",
        "selectedPlan",
        "selectedRenewalPlan",
        "selectedPaymentMethod",
        "selectedPaymentID")

    /**
     * product is non-nullable, so the value this adapter reads is null-checked in fromJson before
     * it is used.
     */
    private val productDetailAdapter: JsonAdapter<ProductDetail> =
        moshi.adapter(ProductDetail::class.java, emptySet(), "product")

    private val nullableOrderPreviewAdapter: JsonAdapter<OrderPreview?> =
        moshi.adapter(OrderPreview::class.java, emptySet(), "updatedOrder")

    private val nullableUserAddressAdapter: JsonAdapter<UserAddress?> =
        moshi.adapter(UserAddress::class.java, emptySet(), "billingAddress")

    private val nullableRatePlansAdapter: JsonAdapter<RatePlans?> =
        moshi.adapter(RatePlans::class.java, emptySet(), "selectedPlan")

    private val nullableRenewalRatePlansAdapter: JsonAdapter<RenewalRatePlans?> =
        moshi.adapter(RenewalRatePlans::class.java, emptySet(), "selectedRenewalPlan")


    private val nullablePaymentMethodsAdapter: JsonAdapter<PaymentMethods?> =
        moshi.adapter(PaymentMethods::class.java, emptySet(), "selectedPaymentMethod")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "selectedPaymentID")

    @Volatile
    private var constructorRef: Constructor<OrderItem>? = null


    override fun fromJson(reader: JsonReader): OrderItem {
        var product: ProductDetail? = null
        var updatedOrder: OrderPreview? = null
        var billingAddress: UserAddress? = null
        var selectedPlan: RatePlans? = null
        var selectedRenewalPlan: RenewalRatePlans? = null
        var selectedPaymentMethod: PaymentMethods? = null
        var selectedPaymentID: String? = null
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for product fails right here with JsonDataException, while an absent
                // product only fails after the whole object has been read.
                0 -> product = productDetailAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("product", "product", reader)

                1 -> {
                    updatedOrder = nullableOrderPreviewAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed on as null rather than being replaced by a default.
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    billingAddress = nullableUserAddressAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    selectedPlan = nullableRatePlansAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    selectedRenewalPlan = nullableRenewalRatePlansAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    selectedPaymentMethod = nullablePaymentMethodsAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    selectedPaymentID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be skipped as well as the name, so that the next hasNext
                    // and selectName start at the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0x2 through 0x40 add up to 0x7E (126), and -1 with all of them cleared is -127, so
        // this matches only when all six optional names were read. Bit 0x1 stays set because
        // product never clears a bit. For example, a body with only product and billingAddress
        // leaves mask at -1 with 0x4 cleared, which is -5, and falls through to the defaults
        // constructor.
        if (mask == -127) {
            return OrderItem(
                product = product ?: throw Util.missingProperty("product", "product", reader),
                updatedOrder = updatedOrder,
                billingAddress = billingAddress,
                selectedPlan = selectedPlan,
                selectedRenewalPlan = selectedRenewalPlan,
                selectedPaymentMethod = selectedPaymentMethod,
                selectedPaymentID = selectedPaymentID
            )
        }
        // Some optional properties are missing: use the synthetic constructor that applies defaults.
        val localConstructor: Constructor<OrderItem> = this.constructorRef
            ?: OrderItem::class.java.getDeclaredConstructor(
                ProductDetail::class.java,
                OrderPreview::class.java,
                UserAddress::class.java,
                RatePlans::class.java,
                RenewalRatePlans::class.java,
                PaymentMethods::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing mask and null fill the Kotlin defaults constructor's int mask and marker
        // parameters, and each set bit makes it use the declared default for that position. The
        // argument order here must match the getDeclaredConstructor parameter list above.
        return localConstructor.newInstance(
            product ?: throw Util.missingProperty("product", "product", reader),
            updatedOrder,
            billingAddress,
            selectedPlan,
            selectedRenewalPlan,
            selectedPaymentMethod,
            selectedPaymentID,
            mask,
            null
        )
    }

    /**
     * A null OrderItem is rejected here. Otherwise all seven names are written in the order of the
     * options table, each through the same delegate that fromJson uses.
     */
    override fun toJson(writer: JsonWriter, value_: OrderItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        productDetailAdapter.toJson(writer, value_.product)
        writer.name("updatedOrder")
        nullableOrderPreviewAdapter.toJson(writer, value_.updatedOrder)
        writer.name("billingAddress")
        nullableUserAddressAdapter.toJson(writer, value_.billingAddress)
        writer.name("selectedPlan")
        nullableRatePlansAdapter.toJson(writer, value_.selectedPlan)
        writer.name("selectedRenewalPlan")
        nullableRenewalRatePlansAdapter.toJson(writer, value_.selectedRenewalPlan)
        writer.name("selectedPaymentMethod")
        nullablePaymentMethodsAdapter.toJson(writer, value_.selectedPaymentMethod)
        writer.name("selectedPaymentID")
        nullableStringAdapter.toJson(writer, value_.selectedPaymentID)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 31 is the exact length of the result: 21 characters for the prefix, 9 for
        // OrderItem and 1 for the closing parenthesis.
        val result = StringBuilder(31)
            .append("GeneratedJsonAdapter(").append("OrderItem").append(')')
        return result.toString()
    }
}
