package pdf.viewer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the pages of the PDF document at pdfUrl (a content or file URI), one under the other, each
 * as wide as the viewer. A document that cannot be read shows no page.
 */
@Composable
fun showPdf(modifier: Modifier, pdfUrl: Uri) {
    val context = LocalContext.current
    var pages by remember(pdfUrl) { mutableStateOf<List<Bitmap>>(emptyList()) }
    LaunchedEffect(pdfUrl) {
        pages = withContext(Dispatchers.IO) {
            runCatching {
                context.contentResolver.openFileDescriptor(pdfUrl, "r")!!.use { descriptor ->
                    PdfRenderer(descriptor).use { renderer ->
                        val width = context.resources.displayMetrics.widthPixels
                        (0 until renderer.pageCount).map { index ->
                            renderer.openPage(index).use { page ->
                                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                                bitmap.eraseColor(Color.WHITE)
                                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                bitmap
                            }
                        }
                    }
                }
            }.getOrDefault(emptyList())
        }
    }
    LazyColumn(modifier = modifier) {
        items(pages) { page ->
            Image(
                bitmap = page.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
