package routeplanner

import analytics3.AnalyticsTracker
import android.os.Bundle
import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * What the route planner's map page calls as "AnalyticsWebInterface": an event name and its
 * parameters as a JSON object, logged through the app's analytics.
 */
class AnalyticsWebInterface {

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String?) {
        val bundle = Bundle()
        if (!jsonParams.isNullOrEmpty()) {
            val params = JSONObject(jsonParams)
            params.keys().forEach { key -> bundle.putString(key, params.optString(key)) }
        }
        AnalyticsTracker.logRawEvent(name, bundle)
    }
}
