/*
 * Shows a guidance screen built with Jetpack Compose inside a Fragment. onCreateView creates a
 * ComposeView, logs the screen to analytics, provides a button style through a composition local,
 * and collects the view model's uiState, so every new state recomposes AppGuideScreen with the
 * current guide list. AppGuideScreen shows a top bar over a lazy list. Each entry passes through
 * GuideListItem, then GuideImageCard, then DottedBtn, which place labels and dashed badges over an
 * image using each item's alignment and offsets. DottedBtn reads LocalButtonStyle, so it has to be
 * composed inside the provider set up in onCreateView.
 */
package org.valmedex.service.nci.appguideance.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.guidance.GuideItem
import app.guidance.AccessLevel
import guide.GuideViewModelFactory
import guide.GuideViewModel
import guidancestyle.LocalButtonStyle
import guidancestyle.primaryButtonStyle
import theme.ncCaption
import theme.headLine as ncHeadLine
import theme.headLineH4MediumEmphasis as ncHeadLineH4
import theme.toolbarStyle
import resources.R
import org.valmedex.service.nci.garritix.NCIApplication
import analytics3.AnalyticsTracker
import analytics3.AnalyticsScreen
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

class StoreGuidanceFragment : Fragment() {
    /**
     * Created directly by the factory when the fragment object is constructed; onCreateView
     * collects from this instance and getViewModel returns it.
     */
    private val viewModel: GuideViewModel = GuideViewModelFactory().createViewModel()

    @Composable
    fun AppGuideScreen(
        guides: List<GuideItem>,
        onBackClick: () -> Unit
    ) {
        Scaffold(
            modifier = Modifier.background(colorResource(R.color.guidance_background)),
            topBar = { CustomTopAppBar(onBackClick = { onBackClick() }) },
            containerColor = colorResource(R.color.guidance_background)
        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // No key is given, so rows are identified by position. The 24dp spacer follows
                // every item, including the last, so the list ends with a gap.
                items(guides) { guide ->
                    GuideListItem(item = guide)
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }

    @Composable
    fun CustomTopAppBar(onBackClick: () -> Unit) {
        Surface(
            color = colorResource(R.color.guidance_top_bar),
            shadowElevation = 4.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The click callback comes from AppGuideScreen, which receives it from
                // onCreateView.
                IconButton(onClick = onBackClick, modifier = Modifier.size(48.dp)) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
                // The title comes from NCIApplication.getLocalizedString instead of
                // stringResource; the !! throws a NullPointerException if that call returns null.
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = NCIApplication.getLocalizedString(R.string.guidance_title)!!,
                    style = MaterialTheme.typography.toolbarStyle()
                )
            }
        }
    }

    @Composable
    fun DottedBtn(type: AccessLevel, modifier: Modifier = Modifier) {
        // As an expression, this when must cover every AccessLevel value, so adding a new value to
        // that type stops compilation until a branch is added here.
        val text = when (type) {
            AccessLevel.FREE -> stringResource(R.string.guidance_free)
            AccessLevel.VIEW -> stringResource(R.string.guidance_view)
            AccessLevel.MANAGE -> stringResource(R.string.guidance_manage)
            AccessLevel.EXTEND -> stringResource(R.string.guidance_extend)
        }
        
        val btnStyle = LocalButtonStyle.current
        val borderColor = colorResource(R.color.guidance_button_border)

        // Only MANAGE uses manageBackgroundColor; FREE, VIEW and EXTEND share the style's default
        // background.
        val backgroundColor = if (type == AccessLevel.MANAGE)
            btnStyle.manageBackgroundColor else btnStyle.backgroundColor

        // The outer box is 34dp tall and at least 86dp wide, and drawBehind paints before the
        // child content, so the label pill sits on top of the dashed frame.
        Box(
            modifier = modifier
                .height(34.dp)
                .widthIn(min = 86.dp)
                .drawBehind {
                    // Faint rounded fill with a dashed rounded border on top
                    val radius = 4.dp.toPx()
                    // The same border color at 10% alpha tints the whole badge area under the
                    // dashes.
                    drawRoundRect(
                        color = borderColor.copy(alpha = 0.1f),
                        cornerRadius = CornerRadius(radius, radius)
                    )
                    // The stroke is 2dp wide with an 8dp dash followed by a 4dp gap, repeating
                    // around the 4dp-radius corners.
                    drawRoundRect(
                        color = borderColor,
                        cornerRadius = CornerRadius(radius, radius),
                        style = Stroke(
                            width = 2.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(8.dp.toPx(), 4.dp.toPx()))
                        )
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // The 8dp padding insets the colored pill from the dashed frame. The pill's corner
            // radius comes from the provided button style.
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .height(20.dp)
                    .widthIn(min = 64.dp)
                    .background(backgroundColor, RoundedCornerShape(btnStyle.cornerRadius)),
                contentAlignment = Alignment.Center
            ) {
                // The font size is forced to 12sp, whatever size the style's textStyle sets.
                Text(
                    text = text,
                    color = btnStyle.textColor,
                    style = btnStyle.textStyle.copy(fontSize = 12.sp)
                )
            }
        }
    }

    @Composable
    fun GuideImageCard(item: GuideItem) {
        val layoutDirection = LocalLayoutDirection.current
        // The layout direction is read during composition, so a direction change recomposes the
        // card and flips the mirroring below.
        val isRTL = layoutDirection == LayoutDirection.Rtl
        
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The card has a fixed size of 328 by 403dp whatever the screen width; the outer
            // full-width box centers it.
            Box(modifier = Modifier.size(width = 328.dp, height = 403.dp)) {
                // Crop keeps the image's aspect ratio, fills the whole card and cuts off whatever
                // overflows.
                Image(
                    painter = painterResource(item.imageRes),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Mirror the image in right-to-left layouts
                            scaleX = if (isRTL) -1f else 1f
                        },
                    contentScale = ContentScale.Crop
                )
                // Titles are composed after the image, so they draw over it. Each title is aligned
                // inside the card and then shifted. Modifier.offset follows layout direction, so a
                // start-relative alignment with a 16dp x offset ends up 16dp in from the right
                // edge in RTL, matching the mirrored image.
                item.toolbarTitle.forEach { title ->
                    Text(
                        text = stringResource(title.title),
                        modifier = Modifier
                            .align(title.alignment)
                            .offset(title.offsetX, title.offsetY),
                        style = MaterialTheme.typography.ncCaption()
                    )
                }
                // Badges are placed the same way and composed after the titles, so a badge draws
                // over any title it overlaps.
                item.dottedBtn.forEach { btn ->
                    DottedBtn(
                        type = btn.type,
                        modifier = Modifier
                            .align(btn.alignment)
                            .offset(btn.offsetX, btn.offsetY)
                    )
                }
            }
        }
    }

    @Composable
    fun GuideListItem(item: GuideItem) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // Vertical order is title, a 16dp gap, subtitle, another 16dp gap, then the image
            // card.
            Column {
                Text(
                    text = stringResource(item.title),
                    style = MaterialTheme.typography.ncHeadLine()
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(item.subtitle),
                    style = MaterialTheme.typography.ncHeadLineH4()
                )
                Spacer(modifier = Modifier.height(16.dp))
                GuideImageCard(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // The screen is logged on every onCreateView call, including when the view is recreated
        // after coming back from the back stack.
        AnalyticsTracker.logScreen(AnalyticsScreen.GUIDANCE_DETAIL, true)

        view.setContent {
            // The provider wraps the whole tree so that DottedBtn, several levels down, can read
            // the style through LocalButtonStyle.current.
            CompositionLocalProvider(LocalButtonStyle provides primaryButtonStyle()) {
                // collectAsState with no initial value works on a StateFlow and starts from its
                // current value. Each new value recomposes AppGuideScreen.
                val uiState by viewModel.uiState.collectAsState()
                
                AppGuideScreen(
                    guides = uiState.guides,
                    onBackClick = {
                         val navController = findNavController()
                         if (navController.previousBackStackEntry != null) {
                             // When a previous back stack entry exists, the controller pops back
                             // to it.
                             navController.navigateUp()
                         } else {
                             // With no previous entry this fragment is the start destination, so
                             // back closes the host activity instead.
                             requireActivity().finish()
                         }
                    }

                )
            }
        }

        return view
    }

    /**
     * Returns the same instance held in viewModel, the one the composition observes.
     */
    fun getViewModel(): GuideViewModel {
        return viewModel
    }
}
