/*
 * Keeps the in-app review schedule and runs the Play review prompt. updateAppReviewDetails turns a
 * server date into a next-popup time 30 days later and stores it in AppReviewPreference, together
 * with the quota. InAppReviewService reads that stored time to decide when to show the popup. The
 * prompt runs from initiateAppReview2 to requestInAppReview; after a successful request it waits 2
 * seconds on the main looper, launches against the application's current activity and then calls
 * trackReviewEvent, which queues a post. The two date helpers return today's date as yyyy-MM-dd or
 * an empty string, depending on their flag.
 */
package app.inappreview

import android.os.Handler
import android.os.Looper
import app.base.BaseApplication
import app.di.registry.ServiceRegistry
import app.logging.NciLog
import app.preferences.AppReviewPreference
import app.util.DateTimeUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import java.util.Calendar
import java.util.Date
import org.valmedex.service.core.cross.model.inappreview.InAppReview
import org.valmedex.service.nci.garritix.NCIApplication

object InAppReviewManager {
    fun updateAppReviewDetails(inAppReview: InAppReview?) {
        val appReviewPreference: AppReviewPreference = AppReviewPreference(NCIApplication.getInstance())

        // A null argument changes nothing. A non-empty reviewTime takes precedence over
        // firstLoginTime, and an empty reviewTime falls through to firstLoginTime. If the chosen
        // date does not parse, the stored time stays as it was.
        if (inAppReview != null) {
            if (!inAppReview.reviewTime.isNullOrEmpty()) {
                val reviewTime =
                    DateTimeUtils.parseDate(inAppReview.reviewTime, "yyyy-MM-dd")
                if (reviewTime != null) {
                    appReviewPreference.appReviewLastUpdatedTime =
                        calculateNextPopupTime(reviewTime)
                    NciLog.warn("InAppReviewManager", "updateAppReviewDetails () rating review Time" + reviewTime)
                }
            } else if (inAppReview.firstLoginTime != null) {
                val firstLoginTime =
                    DateTimeUtils.parseDate(inAppReview.firstLoginTime, "yyyy-MM-dd")
                if (firstLoginTime != null) {
                    appReviewPreference.appReviewLastUpdatedTime =
                        calculateNextPopupTime(firstLoginTime)
                    NciLog.warn("InAppReviewManager", "updateAppReviewDetails () FirstLogin Time" + firstLoginTime)
                }
            }

            // The quota is stored separately from the date branches, so it is updated even when no
            // date parsed.
            if (inAppReview.quotaLimit != null) {
                appReviewPreference.appReviewLastUpdatedQuota = inAppReview.quotaLimit
            }
        }
    }

    /**
     * Returns today's date only when skipped is true and an empty string otherwise; the !! throws
     * if formatting returns null.
     */
    fun dateIfSkipped(skipped: Boolean): String {
        return if (skipped) {
            DateTimeUtils.formatDateEnglish(
                DateTimeUtils.currentDate(),
                "yyyy-MM-dd"
            )!!
        } else {
            ""
        }
    }

    /**
     * Works the opposite way to dateIfSkipped: today's date when skipped is false, so a call with
     * true returns an empty string.
     */
    fun dateIfNotSkipped(skipped: Boolean): String {
        return if (!skipped) {
            DateTimeUtils.formatDateEnglish(
                DateTimeUtils.currentDate(),
                "yyyy-MM-dd"
            )!!
        } else {
            ""
        }
    }

    // The next popup is due 30 days after the given date.
    private fun calculateNextPopupTime(from: Date): Long {
        NciLog.warn("InAppReviewManager", "getNextPopupDisplayTime() Date before added in Milli second =" + from.time)
        val calendar = Calendar.getInstance()
        calendar.time = from
        // Calendar.DATE carries over month and year ends. Thirty days is usually 2,592,000,000 ms
        // later, unless a daylight-saving change falls in between.
        calendar.add(Calendar.DATE, 30)
        NciLog.warn("InAppReviewManager", " Date After added in Milli second =" + calendar.timeInMillis)
        return calendar.timeInMillis
    }

    private fun trackReviewEvent() {
        val appComponent = BaseApplication.getInstance().appComponent as ServiceRegistry
        val healthRecordsService = appComponent.healthRecordsService
        // An empty type and an empty value together make the case that
        // InAppReviewService.postInAppReview2 handles like a reset or close, storing today's date
        // as the review time.
        healthRecordsService.scheduleInAppReviewPost("", "")
    }

    fun initiateAppReview2() {
        requestInAppReview()
    }

    private fun requestInAppReview() {
        val manager = ReviewManagerFactory.create(NCIApplication.getInstance())
        val request = manager.requestReviewFlow()

        // The listener runs once the asynchronous request finishes, whether it succeeded or not.
        request.addOnCompleteListener { task ->
            onReviewRequestComplete(manager, task)
        }
    }

    private fun onReviewRequestComplete(
        manager: ReviewManager,
        task: Task<ReviewInfo>
    ) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            NciLog.warn("InAppReviewManager", "initiateAppReview() initial request success")

            // The launch waits 2000 ms on the main thread, using the reviewInfo taken from the
            // successful task.
            Handler(Looper.getMainLooper()).postDelayed({
            launchReviewFlow(manager, reviewInfo)
            }, 2000)

        } else {
            NciLog.warn("InAppReviewManager", "initiateAppReview() init request failure")
        }
    }

    private fun launchReviewFlow(
        manager: ReviewManager, reviewInfo: ReviewInfo
    ) {
        // With no application instance or no current activity nothing is launched, and
        // trackReviewEvent is never reached.
        NCIApplication.getInstance()?.let {
            val activity = it.currentActivity

            activity?.let {
                val flow = manager.launchReviewFlow(it, reviewInfo)
                flow.addOnCompleteListener { task ->
                    onReviewFlowLaunched(task)
                }
            }
        }
    }

    private fun onReviewFlowLaunched(task: Task<Void?>) {
        // The task's outcome is not inspected, so the post is queued whether the flow succeeded or
        // failed.
        NciLog.warnLegacy("InAppReviewManager", "addOnCompleteListener")
        trackReviewEvent()
    }
}
