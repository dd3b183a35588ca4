package app.inappreview

import app.bottomsheet.InAppReviewPopupEvent
import app.bottomsheet.StatusEvent
import org.greenrobot.eventbus.EventBus
import app.preferences.AppReviewPreference
import app.server2.ServerProvider
import org.valmedex.service.core.cross.model.inappreview.InAppRating
import org.valmedex.service.core.cross.model.inappreview.InAppReview
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Fetches and posts review state through the server, and schedules both as background tasks.
 */
class InAppReviewService : BaseService(), InAppReviewScheduler {

    companion object

    fun fetchInAppReview(type: String) {
        val requestId = "get_in_app_review"
        val apiKey = getApiKey(null, requestId)
        val rateAppEndPoint = (application.networkManager as ServerProvider).inAppReviewServer

        val dataResponse = handleCall(
            rateAppEndPoint.getInAppReview(
                "Android",
                type
            ), apiKey, requestId, "EVENT_GET_IN_APP_REVIEW"
        )

        // Nothing is stored or shown unless the call succeeds and returns data.
        if (dataResponse != null && dataResponse.isSuccess && dataResponse.data != null) {
            val data = dataResponse.data as InAppRating
            val appReviewPreference: AppReviewPreference =
                NCIApplication.getInstance().connectedCars

            if (data.showPopup) {
                // 0 means no due time has been stored yet, so no popup is shown. The check uses
                // the value stored before this response, because updateAppReviewDetails below
                // overwrites it, so new dates take effect on the next fetch.
                if (appReviewPreference.appReviewLastUpdatedTime == 0L) {
                    //DO Nothing
                } else if (System.currentTimeMillis() > appReviewPreference.appReviewLastUpdatedTime) {
                    EventBus.getDefault().post(InAppReviewPopupEvent())
                }
            }

            val appReviewDetails = InAppReview(
                data.firstLoginTime, data.quotaLimit, data.reviewTime,
                data.currentAppVersion, data.platform, type
            )
            InAppReviewManager.updateAppReviewDetails(appReviewDetails)
        }
    }

    /**
     * The post is scheduled with a delay argument of 0, while the fetch uses 3.
     */
    override fun scheduleInAppReviewPost(type: String, value: String?) {
        NCIApplication.getInstance().appComponent.scheduler.schedule(
            0,
            PostInAppReviewTask(type, value)
        )
    }

    override fun scheduleInAppReviewFetch(type: String) {
        NCIApplication.getInstance().appComponent.scheduler.schedule(
            3, FetchInAppReviewTask(type)
        )
    }

    /**
     * value must not be null, because the !! below throws otherwise.
     */
    fun postInAppReview2(type: String, value: String?) {
        val requestId = "post_in_app_review"
        val apiKey = getApiKey(null, requestId)
        val rateAppEndPoint = (application.networkManager as ServerProvider).inAppReviewServer
        val skipTime: String?
        // A reset, a close or an empty call stores today's date as the review time.
        if (value!!.contains("reset") || value.contains("close") || (type == "" && value == "")) {
            skipTime =
                InAppReviewManager.dateIfSkipped(true)
        } else {
            skipTime = ""
        }
        val model = InAppReview(
            InAppReviewManager.dateIfNotSkipped(true),
            null, skipTime, "4.0.0", "Android", type, value
        )
        var dataResponse: StatusEvent? = handleCall(
            rateAppEndPoint.postInAppReview(model), apiKey, requestId, "EVENT_POST_IN_APP_REVIEW"
        )
        // After a successful post, a fetch is scheduled only if a stored due time exists and has
        // already passed.
        if (dataResponse != null && dataResponse.isSuccess) {
            val appReviewPreference: AppReviewPreference =
                NCIApplication.getInstance().connectedCars
            if (appReviewPreference.appReviewLastUpdatedTime == 0L) {
                //DO Nothing
            } else if (System.currentTimeMillis() > appReviewPreference.appReviewLastUpdatedTime) {
                //Schedule
                scheduleInAppReviewFetch(type)
            }
        }

    }

    /**
     * Inner class so that run() calls this service's methods with the arguments captured here.
     */
    private inner class PostInAppReviewTask(private var type: String, private var value: String?) : Runnable {
        override fun run() {
            postInAppReview2(type, value)
        }

    }

    private inner class FetchInAppReviewTask(private var type: String) : Runnable {
        override fun run() {
            fetchInAppReview(type)
        }

    }
}
