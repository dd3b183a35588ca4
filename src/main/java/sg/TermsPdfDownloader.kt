/*
 * Downloads a terms PDF off the main thread and reports the outcome over the default EventBus.
 * loadTerms launches a coroutine on the IO dispatcher, and the Retrofit callback is turned into a
 * suspend call. The response body is then written to one fixed file in app storage. A content URI
 * for that file is posted, or null if any step fails.
 */
package sg

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.net.Uri
import download.FileDownloadedEvent
import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.valmedex.service.nci.garritix.NCIApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.server2.ServerProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object TermsPdfDownloader {

    /**
     * Suspends until the enqueued call finishes, resuming with the body on a successful response
     * and with null on a network failure or non-success status, so callers need only a null check.
     */
    private suspend fun requestDownload(url: String) = suspendCoroutine<ResponseBody?> { continuation ->
        val service = (NCIApplication.getInstance2().appSettings as ServerProvider).fileDownloadService
        val call = service.downloadFile(url)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                continuation.resume(null)
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    continuation.resume(response.body())
                } else {
                    continuation.resume(null)
                }
            }

        })
    }

    // Authority of the app's FileProvider is "<package>.provider"
    private fun getPdfUri(context: Context, file: File):Uri {
        return FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            file
        )
    }

    private suspend fun openTermsPdf(url: String, context: Context) {
        val responseBody = requestDownload(url)
        val file = responseBody?.let { saveBody(it,context) }
        // A null body, a failed write or a missing file all leave the URI null.
        val pdfUri = if (file?.exists() == true) getPdfUri(context,file) else null
        if (pdfUri != null) {
            EventBus.getDefault().post(FileDownloadedEvent(pdfUri.toString()))
        } else {
            EventBus.getDefault().post(FileDownloadedEvent(null))
        }
    }

    private fun writeTermsFile(context: Context, bytes: ByteArray): File {
        // Every download overwrites this same file, so each call replaces the previous PDF.
        val file = File(context.filesDir, "termsconditions.pdf")
        FileOutputStream(file).use { it.write(bytes) }
        return file
    }

    private fun saveBody(body: ResponseBody, context: Context): File? {
        return try {
            // bytes() loads the whole body into memory, and an IOException from reading or writing
            // yields null.
            writeTermsFile(context,body.bytes())
        } catch (ex: IOException) {
            null
        }
    }

    fun loadTerms(pageUrl: String, context: Context) {
        // Nothing is returned to the caller, and subscribers learn the result only from the posted
        // FileDownloadedEvent.
        CoroutineScope(Dispatchers.IO).launch {
            openTermsPdf(pageUrl, context)
        }
    }

}
