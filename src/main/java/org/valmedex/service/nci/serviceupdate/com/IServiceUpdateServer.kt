/*
 * Declares the Retrofit endpoints for the app version check and for posting terms and conditions
 * updates. Each method returns a Call that the caller must execute or enqueue, and each carries an
 * AnalyticsEvent name.
 */
package org.valmedex.service.nci.serviceupdate.com

import org.valmedex.service.nci.serviceupdate.model.ReceivedStatus
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateStatus
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateVersion
import org.valmedex.service.nci.serviceupdate.model.ServiceUpdateVersionStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import analytics3.AnalyticsEvent

interface IServiceUpdateServer {
    /**
     * Sends the app version as a JSON body and expects a ServiceUpdateVersionStatus back.
     */
    @AnalyticsEvent(name = "post_app_version_check")
    @Headers("Content-Type: application/json")
    @POST("v1/app/update/status")
    fun getServiceUpdateStatus(@Body serviceUpdateVersion: ServiceUpdateVersion): Call<ServiceUpdateVersionStatus>

    /**
     * Only this variant sends a Client-Token header, and it names its brand header in lowercase;
     * userId is substituted into the path.
     */
    @AnalyticsEvent(name = "post_terms_and_conditions")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/version/{userId}")
    fun postServiceUpdateStatusOneId(
        @Header("Client-Token") token: String,
        @Header("brand") brand: String,
        @Path("userId") userId: String,
        @Body serviceUpdateStatus: ServiceUpdateStatus
    ): Call<ReceivedStatus>

    /**
     * Posts to the rci path with a Brand header; the body is the same ServiceUpdateStatus that the
     * other two terms endpoints send.
     */
    @AnalyticsEvent(name = "post_rci_terms_update")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("terms/rci/v1/version/{userId}")
    fun postServiceUpdateStatus(
        @Header("Brand") brand: String,
        @Path("userId") userId: String,
        @Body serviceUpdateStatus: ServiceUpdateStatus
    ): Call<ReceivedStatus>

    /**
     * Same shape as postServiceUpdateStatus but posts to the non-rci path, so the caller selects
     * the endpoint by choosing the method.
     */
    @AnalyticsEvent(name = "post_nonrci_terms_update")
    @Headers("Content-Type: application/vnd.api+json")
    @POST("terms/non-rci/v1/version/{userId}")
    fun postServiceUpdateStatusNonRci(
        @Header("Brand") brand: String,
        @Path("userId") userId: String,
        @Body serviceUpdateStatus: ServiceUpdateStatus
    ): Call<ReceivedStatus>

}
