/*
 * Shows a PDF as a scrolling, zoomable list of page bitmaps. PdfViewerScreen asks a PdfPagesLoader
 * for the pages of the given Uri, keeps them in Compose state, and, once the list is non-empty,
 * hands it to OpenPdf, which draws each page through PdfPage with a divider below it.
 */
package pdf.viewer

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.pdf.PdfPagesLoader
import coil.compose.AsyncImage
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@Composable
fun OpenPdf(
    renderedPages: List<Bitmap>,
    modifier: Modifier,
) = Box(
    modifier = Modifier
        .fillMaxSize(),
    contentAlignment = Alignment.Center,
) {
    // One zoom state is applied to the whole column, so pinch and pan move all pages together
    // rather than one page at a time.
    val zoomState = rememberZoomState()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .zoomable(zoomState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
        ) {
            itemsIndexed(renderedPages) { _, page ->
                PdfPage(page)
                HorizontalDivider(
                    thickness = 3.dp,
                )
            }
        }
    }
}

@Composable
fun PdfPage(
    page: Bitmap, modifier: Modifier = Modifier,
) {
    // The aspect ratio comes from the bitmap and width is matched first: a 600 by 800 page gives
    // 0.75, so at 1080 px wide it is laid out 1440 px tall.
    val pageModifier = modifier
        .fillMaxSize()
        .aspectRatio(
            ratio = page.width.toFloat() / page.height,
            matchHeightConstraintsFirst = false
        )
        .drawWithContent {
            // Call drawContent to draw the actual content of the page.
            drawContent()
        }
    AsyncImage(
        model = page,
        contentDescription = null,
        modifier = pageModifier,
    )
}


@Composable
fun PdfViewerScreen(modifier: Modifier = Modifier, pdfUri: Uri) {
    val context = LocalContext.current

    // remember keeps one loader across recompositions of this screen.
    val pdfRenderer = remember {
        PdfPagesLoader(context)
    }

    var currentPages by remember {
        mutableStateOf(listOf<Bitmap>())
    }

    // Keyed on pdfUri, so a new Uri restarts the load and its result replaces the page list.
    LaunchedEffect(pdfUri) {
        currentPages = pdfRenderer.loadPages(pdfUri)
    }

    // Nothing is drawn until pages arrive, or at all if the loader returns none.
    if (currentPages.isNotEmpty()) {
        OpenPdf(currentPages, modifier)
    }

}
