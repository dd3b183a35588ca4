package routeplanner

import android.webkit.JavascriptInterface
import app.ui.routeplanner.CalendarSaveCallback
import com.squareup.moshi.Moshi
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanPost
import org.valmedex.service.nci.smartrouteplanner.model.SaveCalendar
import org.valmedex.service.nci.smartrouteplanner.view.RoutePlannerActivity

/**
 * What the route planner's map page calls as "android": the save request's progress goes to
 * [callback] on the UI thread, a posted route plan to the screen's postRoutePlan. The page sends
 * the calendar entry and the route plan as JSON.
 */
class RouteJsBridge(
    private val activity: RoutePlannerActivity,
    private val callback: CalendarSaveCallback,
) {
    private val moshi = Moshi.Builder().build()

    @JavascriptInterface
    fun onLoading() {
        activity.runOnUiThread { callback.onRequestStarted() }
    }

    @JavascriptInterface
    fun onHideLoading() {
        activity.runOnUiThread { callback.onRequestFinished() }
    }

    @JavascriptInterface
    fun showError(errorCode: Int, routeId: String) {
        activity.runOnUiThread { callback.onRequestFailed(errorCode, routeId) }
    }

    @JavascriptInterface
    fun onCalendarSaved(json: String) {
        val saveCalendar = moshi.adapter(SaveCalendar::class.java).fromJson(json) ?: return
        activity.runOnUiThread { callback.onCalendarSaved(saveCalendar) }
    }

    @JavascriptInterface
    fun onSaveComplete() {
        activity.runOnUiThread { callback.onRequestCancelled() }
    }

    @JavascriptInterface
    fun postRoutePlan(json: String) {
        moshi.adapter(RoutePlanPost::class.java).fromJson(json)?.let { activity.postRoutePlan(it) }
    }
}
