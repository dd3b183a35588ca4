/*
 * Retrofit interface with one GET that returns the current user's id, tagged with an analytics
 * event name.
 */
package org.valmedex.service.core.com.common.oauth

import org.valmedex.service.core.cross.model.oauth.UserId

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.GET

interface IUserServer {

    @AnalyticsEvent(name = "get_user_current")
    @GET("v1/users/current")
    fun userID(): Call<UserId>

}
