/*
 * Renders every page of the PDF at a content Uri into a list of bitmaps, working on
 * Dispatchers.IO. The renderer from the latest load is kept in a field and closed at the start of
 * the next load. A missing file, a null descriptor or any other exception gives an empty list.
 */
package app.pdf

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import app.logging.NciLog
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfPagesLoader internal constructor(private val context: Context) {
    /**
     * Set to null before each load, so after a failed load it stays null.
     */
    var renderer: PdfRenderer? = null

    suspend fun loadPages(uri: Uri): List<Bitmap> {
        return try {
            withContext(Dispatchers.IO) {
                renderer?.close()
                renderer = null
                // If openFileDescriptor returns null, the block is skipped and the empty list
                // below is returned.
                context.contentResolver.openFileDescriptor(uri, "r")?.use {
                    val pdfRenderer = PdfRenderer(it)
                    renderer = pdfRenderer
                    val pages = mutableListOf<Bitmap>()

                    with(pdfRenderer) {
                        for (i in 0 until pageCount) {
                            // PdfRenderer allows only one open page at a time, so use closes each
                            // page before the next is opened.
                            openPage(i).use { page ->
                                val bitmap =
                                    Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)

                                // Fill a background before rendering the page for display
                                Canvas(bitmap).apply {
                                    // Areas the page leaves transparent show as white instead of
                                    // transparent.
                                    drawColor(Color.White.toArgb())
                                    drawBitmap(bitmap, 0f, 0f, null)
                                    page.render(
                                        bitmap,
                                        null,
                                        null, // Render whole image
                                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                                    )
                                }

                                pages.add(bitmap)
                            }
                        }
                    }

                    // Returning here also leaves the use block, so the file descriptor is closed.
                    return@withContext pages
                }

                emptyList()
            }
        } catch (e: FileNotFoundException) {
            NciLog.warn("File Not Found Exception", e.message)
            emptyList()
        } catch (e: Exception) {
            NciLog.warn("Exception", e.message)
            emptyList()
        }
    }
}
