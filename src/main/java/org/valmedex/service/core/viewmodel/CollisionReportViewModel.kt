package org.valmedex.service.core.viewmodel

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModel
import app.logging.NciLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * ViewModel for the OneIdWebView, handling the decoding and saving of
 * Base64-encoded PDF data.
 *
 * For API 29+ (Android 10+), we save to the MediaStore Downloads collection.
 * For API < 29, we save to the external public Downloads directory.
 */
class CollisionReportViewModel : ViewModel() {

    /**
     * Decodes a Base64 encoded string into a ByteArray.
     * @param base64String The Base64 encoded data.
     * @return The resulting byte array, or null if decoding fails.
     */
    private fun decodeBase64(base64String: String): ByteArray? {
        // Base64.decode throws IllegalArgumentException on malformed input such as bad padding;
        // that case is logged and mapped to null. An empty string decodes to an empty array, so an
        // empty file still gets written.
        return try {
            // Use default flags (0)
            Base64.decode(base64String, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            NciLog.errorWithThrowable(TAG, "Invalid Base64 string", e)
            null
        }
    }

    /**
     * Creates a unique filename based on a timestamp.
     */
    private fun createReportFileName(): String {
        // Seconds since the epoch, e.g. 1700000000123 ms gives
        // Collision_Management_Report_1700000000.pdf; two saves within the same second get the
        // same name.
        return "Collision_Management_Report_${System.currentTimeMillis() / 1000}.pdf"
    }

    /**
     * Saves the byte array to the MediaStore (API 29+).
     * @return The Uri of the saved file.
     * @throws IOException if saving fails.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveToMediaStore(fileName: String, byteArray: ByteArray, context: Context): Uri {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }

        val contentResolver = context.contentResolver
        // insert returns null when no record can be created; that case reaches the IOException at
        // the end.
        val uri: Uri? = contentResolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            contentValues
        )

        // A null from openOutputStream becomes an IOException inside the try, so the record is
        // deleted in that case too.
        uri?.let { fileUri ->
            try {
                // Write the binary data to the stream
                contentResolver.openOutputStream(fileUri)?.use { outputStream ->
                    outputStream.write(byteArray)
                } ?: throw IOException("Failed to open OutputStream for MediaStore record.")

                return fileUri
            } catch (e: Exception) {
                // Remove the pending record so a failed write leaves no empty entry in Downloads,
                // then rethrow for savePdf to log.
                contentResolver.delete(fileUri, null, null)
                throw e
            }
        } ?: throw IOException("Failed to create MediaStore record.")
    }

    /**
     * Saves the byte array to the public external Downloads directory (API < 29).
     * @return The Uri of the saved file.
     * @throws IOException if saving fails.
     */
    private fun saveToDownloads(fileName: String, byteArray: ByteArray): Uri {
        val downloadsDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The result of mkdirs is not checked; if the directory is missing, FileOutputStream
        // throws FileNotFoundException, an IOException that savePdf logs.
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs()
        }
        val pdfFile = File(downloadsDir, fileName)
        FileOutputStream(pdfFile).use { outputStream ->
            outputStream.write(byteArray)
        }
        return Uri.fromFile(pdfFile)
    }

    /**
     * Decodes the Base64 data and saves it to the device's Downloads directory.
     * Logs the outcome; returns null if decoding or saving fails.
     */
    fun savePdf(
        base64String: String,
        context: Context
    ): Uri? {
        val fileName = createReportFileName()
        // Stays null on any save failure, so null means nothing was saved.
        var result: Uri? = null

        // 1. Decode Base64 data into a byte array
        val byteArray = decodeBase64(base64String) ?: return null

        // 2. Save the file to the Downloads directory
        try {
            // This version check also satisfies the @RequiresApi on saveToMediaStore.
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Use MediaStore for Android 10+
                saveToMediaStore(fileName, byteArray, context)
            } else {
                // Use direct file storage for Android 9 and below
                saveToDownloads(fileName, byteArray)
            }
            NciLog.warn(TAG, "PDF saved successfully: $fileName, URI: $result")

        } catch (e: IOException) {
            NciLog.errorWithThrowable(TAG, "IOException during PDF save: ${e.message}", e)
        } catch (e: Exception) {
            // Catches anything else, so failures in the save step never propagate out of savePdf.
            NciLog.errorWithThrowable(TAG, "General exception during PDF save: ${e.message}", e)
        }
        return result
    }

    companion object {
        private const val TAG = "OneIdWebViewModel"
    }
}
