/*
 * Of its thirteen calls, two use fixed paths with query parameters and the other eleven send a
 * typed payload to a URL given per call, which Retrofit resolves against the base URL or uses
 * whole when absolute. Calls typed ResponseBody hand back the raw reply; the rest are parsed into
 * their model.
 */
package org.valmedex.service.nci.servicestore.com

import analytics3.AnalyticsEvent
import okhttp3.ResponseBody
import org.valmedex.service.nci.servicestore.model.AddPaymentUrl
import org.valmedex.service.nci.servicestore.model.OrangeURLResponse
import org.valmedex.service.nci.servicestore.model.OrderPreview
import org.valmedex.service.nci.servicestore.model.PayloadAdvanceSubscriptionDetail
import org.valmedex.service.nci.servicestore.model.PayloadCancelDetail
import org.valmedex.service.nci.servicestore.model.PayloadNissanInsurance
import org.valmedex.service.nci.servicestore.model.PayloadOrderPreview
import org.valmedex.service.nci.servicestore.model.PayloadProductCatalog
import org.valmedex.service.nci.servicestore.model.PayloadProductDetail
import org.valmedex.service.nci.servicestore.model.PayloadSubscribe
import org.valmedex.service.nci.servicestore.model.PayloadUnSubscribe
import org.valmedex.service.nci.servicestore.model.PaymentMethodCardManage
import org.valmedex.service.nci.servicestore.model.PaymentMethodPage
import org.valmedex.service.nci.servicestore.model.PaymentMethods
import org.valmedex.service.nci.servicestore.model.ProductCatalog
import org.valmedex.service.nci.servicestore.model.ProductDetail
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit service of the service store: catalogue, product details, order preview, subscriptions
 * and payment methods. The store calls take their path from the caller (ServiceStoreController).
 */
interface IServiceStoreServer {

    /**
     * Sends eventType as a required query parameter and parses the reply into OrangeURLResponse.
     */
    @GET("v1/bsp/store/in-car-wifi")
    @AnalyticsEvent(name = "get_orange_wifi")
    fun getOrangeWifiURL(@Query("eventType") eventType: String): Call<OrangeURLResponse>

    /**
     * A null region or brand is dropped from the query while language is always sent; the reply is
     * a list.
     */
    @GET("v1/bsp/store/insurance")
    fun getInsuranceLinks(
        @Query("region") region: String?,
        @Query("brand") brand: String?,
        @Query("language") language: String
    ): Call<List<PayloadNissanInsurance>>

    /**
     * Posts the catalogue payload to url and parses the reply into ProductCatalog.
     */
    @POST
    @AnalyticsEvent(name = "get_bsp_product_catalog")
    fun postProductCatalog(@Url url: String, @Body payload: PayloadProductCatalog): Call<ProductCatalog>

    /**
     * Posts PayloadProductDetail to url; the reply parses into ProductDetail.
     */
    @POST
    @AnalyticsEvent(name = "get_bsp_product_details")
    fun postProductDetail(@Url url: String, @Body payload: PayloadProductDetail): Call<ProductDetail>

    /**
     * Posts the order preview payload and parses the reply as an OrderPreview.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_orderpreview")
    fun postOrderPreviewService(@Url url: String, @Body payload: PayloadOrderPreview): Call<OrderPreview>

    /**
     * Posts PayloadSubscribe and leaves the raw reply body for the caller to read.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_subscription")
    fun postSubscribeService(@Url url: String, @Body payload: PayloadSubscribe): Call<ResponseBody>

    /**
     * Posts the advance subscription payload; the reply stays raw.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_subscribe_subscribeInAdvance")
    fun postSubscribeDetail(@Url url: String, @Body payload: PayloadAdvanceSubscriptionDetail): Call<ResponseBody>

    /**
     * Posts the advance cancellation payload; the reply stays raw.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_subscribe_cancelSubscribeInAdvance")
    fun postCancelDetail(@Url url: String, @Body payload: PayloadCancelDetail): Call<ResponseBody>

    /**
     * The only PATCH here; it carries PayloadUnSubscribe and returns the raw body.
     */
    @PATCH
    @AnalyticsEvent(name = "patch_bsp_subscription_cancel")
    fun cancelSubscribeService(@Url url: String, @Body payload: PayloadUnSubscribe): Call<ResponseBody>

    /**
     * Sent as a POST despite its name, answered with an AddPaymentUrl.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_payment_method_page")
    fun getPaymentPageUrl(@Url url: String, @Body payload: PaymentMethodPage): Call<AddPaymentUrl>

    /**
     * The same PaymentMethodCardManage payload type serves this list call and the next two; this
     * one parses a list of PaymentMethods.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_payment_method_list")
    fun postPaymentMethodList(@Url url: String, @Body payload: PaymentMethodCardManage): Call<List<PaymentMethods>>

    /**
     * Same payload type as the list call, with the reply left raw.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_setdefault_payment")
    fun postSetDefaultPayment(@Url url: String, @Body payload: PaymentMethodCardManage): Call<ResponseBody>

    /**
     * Same payload type again, also with a raw reply.
     */
    @POST
    @AnalyticsEvent(name = "post_bsp_remove_payment")
    fun postRemovePayment(@Url url: String, @Body payload: PaymentMethodCardManage): Call<ResponseBody>
}
