/*
 * Shows a PDF whose location arrives as the "PDF_URI" string extra of the launching intent, inside
 * a full-screen scaffold with a back bar. onCreate copies the extra into pageUri, turns on
 * edge-to-edge drawing, then sets the Compose content. The bar's back button calls finish, and the
 * body parses the stored string into a Uri and passes it to PdfViewerScreen. pageUri is the only
 * state shared between the intent handling and the composables.
 */
package org.valmedex.service.nci.viewpdf.view

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import resources.R
import ui.theme.AppTheme
import pdf.viewer.PdfViewerScreen

class DisplayPdfActivity : ComponentActivity() {

    /**
     * Holds the raw extra string and stays null when the intent lacks the key.
     */
    private var pageUri: String? = null

    /**
     * Copies the value only when the key exists, so a missing extra leaves pageUri null.
     */
    private fun readPdfUriExtra() {
        if (intent.hasExtra("PDF_URI")) {
            pageUri = intent.getStringExtra("PDF_URI").toString()
        }
    }

    /**
     * Prefers the cached string and reads the extra from the intent again only when the cache is
     * null.
     */
    private fun getPageUri(): Uri =
        pageUri?.let { Uri.parse(it) } ?: Uri.parse(intent.getStringExtra("PDF_URI").toString())

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CustomTopAppBar(onBackClick: () -> Unit) {
        // The Box draws the shadow and background, and the TopAppBar inside uses a transparent
        // container, so the bar's visible color comes from appBarBackground.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(4.dp)
                .background(colorResource(R.color.appBarBackground))
        ) {
            // windowInsets keeps the title and icon clear of the status bar, which the content
            // draws behind after enableEdgeToEdge.
            TopAppBar(
                title = { TopBarTitle() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                windowInsets = TopAppBarDefaults.windowInsets,
                modifier = Modifier.zIndex(1f),
                navigationIcon = {
                    IconButton(onClick = { onBackClick() }) {
                        BackArrowIcon()
                    }
                }
            )
        }

    }

    @Composable
    fun DisplayTermsAndConditions(paddingValues: PaddingValues) {
        // Starts as null, so the first frame composes an empty centered Box and the viewer appears
        // only after the effect sets a value.
        var pageUri: Uri? by remember { mutableStateOf<Uri?>(null) }
        // Keyed on Unit, the effect runs once when this composable enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            pageUri = getPageUri()
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // let skips the viewer while the Uri is still null.
            pageUri?.let { PdfViewerScreen(modifier = Modifier.fillMaxSize(), pdfUri = it) }
        }
    }

    @Composable
    private fun TopBarTitle() {
        Text(text = stringResource(R.string.pdf_viewer_title))
    }

    @Composable
    private fun BackArrowIcon() {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = stringResource(R.string.navigate_back)
        )
    }

    companion object{}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent so that getPageUri finds the cached string.
        readPdfUriExtra()
        // The same color is passed for both the light and dark scrims, so the status bar
        // background stays the same in either theme.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                getColor(R.color.systemBarBackground),
                getColor(R.color.systemBarBackground)
            )
        )
        setContent {
            AppTheme {
                // innerPadding includes the top bar's height, so the PDF starts below the bar.
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize(),
                    topBar = { CustomTopAppBar(onBackClick = { finish() }) }
                ) { innerPadding ->
                    DisplayTermsAndConditions(innerPadding)
                }
            }
        }

    }
}
