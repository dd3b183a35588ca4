package app.feedback

import app.server2.ServerProvider
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.helpandsupport.model.LinkFeedbackPost
import java.util.Locale

/**
 * Both FeedbackView callbacks hand their work to the task executor instead of running it in the
 * caller's frame.
 */
class HelpAndSupportService : BaseService(), FeedbackView {
    override fun showLinkFeedback(linkFeedbackPost: LinkFeedbackPost) {
        // The send is queued on the executor, so it runs off the caller's thread.
        application.appComponent.taskExecutor.execute(0, FeedbackPostTask(linkFeedbackPost))
    }

    private inner class FeedbackPostTask(private val feedback: LinkFeedbackPost) : Runnable {
        override fun run() {
            sendFeedback(feedback)
        }
    }

    override fun setLoading(loading: Boolean) {
        // The loading flag is passed on as the app-review flag for the support request.
        application.appComponent.taskExecutor.execute(0, ReviewPromptTask(loading))
    }

    private inner class ReviewPromptTask(private val isAppReview: Boolean) : Runnable {
        override fun run() {
            loadSupportContent(isAppReview)
        }
    }

    private fun loadSupportContent(isAppReview: Boolean) {
        val countriesFactory = CountriesFactory.getInstance()
        val language = Locale.getDefault().language
        // Uppercasing with Locale.ROOT keeps the language code the same under locale-specific
        // casing rules, such as Turkish dotted i.
        val langCode: String = countriesFactory.getValmedexSupportedLanguage(language).uppercase(
            Locale.ROOT
        )
        val apiKey = getApiKey(if (isAppReview) "app_review" else null, "get_help_and_support")
        val key = if (isAppReview) "EVENT_GET_SUPPORT_APP_REVIEW" else "EVENT_GET_SUPPORT"
        // A cached event for this api key is posted again as is, so each flag has its own key. The
        // server is called only on a cache miss.
        val dataEvent = getDataEventFromCache(apiKey, key)
        if (dataEvent != null) {
            eventBus.post(dataEvent)
        } else {
            val server = (application.appSettings as ServerProvider).helpAndSupportServer
            val brand = NCIApplication.getBrand2()
            val region = NCIApplication.getRegion2()
            // The review flag changes the event name posted, for a fresh response and a cache hit
            // alike.
            handleCall(server.helpAndSupport(brand, region, langCode),
                apiKey,
                "get_help_and_support",
                if (isAppReview) "EVENT_GET_SUPPORT_APP_REVIEW" else key)
        }
    }

    fun sendFeedback(linkFeedbackPost: LinkFeedbackPost) {
        val apiKey = getApiKey(null, "post_vehicle_details")
        val server = (application.appSettings as ServerProvider).helpAndSupportServer
        handleCall(server.postFeedback(linkFeedbackPost.createRequestBody()),
            apiKey,
            "post_feedback_form",
            "EVENT_POST_FEEDBACK")
    }
}
