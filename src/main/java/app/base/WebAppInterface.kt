/*
 * Receives messages from JavaScript in a WebView through postMessage, parses the JSON text with
 * Gson into OneIdWebCallbackModel and passes it to the callback supplied at construction.
 */
package app.base

import android.webkit.JavascriptInterface
import app.logging.NciLog
import com.google.gson.Gson
import org.valmedex.service.nci.login.model.OneIdWebCallbackModel

class WebAppInterface(private val callback: (OneIdWebCallbackModel) -> Unit) {

    @JavascriptInterface
    fun postMessage(data: String?) {
        NciLog.error("WebAppInterface", "Received data, length: ${data?.length ?: 0}")
        if (data.isNullOrEmpty()) return
        // Parse exceptions are caught and only printed, so the callback runs only after a parse
        // that does not throw.
        try {
            val callbackResponse = Gson().fromJson(data, OneIdWebCallbackModel::class.java)
            NciLog.error("WebAppInterface", "Callback response model received")
            callback(callbackResponse)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
