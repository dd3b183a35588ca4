/*
 * Shows a help screen built with Compose inside a fragment, listing the guidance items that the
 * view model supplies. AppGuidanceScreen lays out the top bar, a title and a scrolling list of
 * GuidanceItemRow entries. Each row's colour comes from a theme attribute. A tap hands the item's
 * route string to onRouteSelected, which either starts VehicleActivity with the quick-start flag
 * or navigates to the store destination, and then logs a button-tap analytics event. The back
 * arrow finishes the whole host activity.
 */
package org.valmedex.service.nci.appguideance.presentation.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import analytics3.AnalyticsTracker
import analytics3.AnalyticsScreen
import guide.HelpListViewModel
import app.guidance.GuidanceItem
import app.onboarding.OnboardingStep
import resources.R
import theme.headLineH4MediumEmphasis
import theme.headLineH5MediumEmphasis
import theme.toolbarStyle
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vehicle.view.VehicleActivity

class AppGuidanceFragment : Fragment() {

    /**
     * The view model is built directly from the application instance on first access, which
     * happens inside setContent, so each fragment instance holds its own copy.
     */
    private val viewModel by lazy { HelpListViewModel(NCIApplication.getInstance()) }

    @Composable
    fun AppGuidanceScreen(
        items: List<GuidanceItem>,
        onItemClick: (GuidanceItem) -> Unit,
        onBackClick: () -> Unit
    ) {
        // The background colour is set both as a modifier and as containerColor. The content
        // column applies innerPadding so the title and list start below the custom top bar.
        Scaffold(
            modifier = Modifier.background(colorResource(R.color.app_guidance_background)),
            topBar = { CustomTopAppBar { onBackClick() } },
            containerColor = colorResource(R.color.app_guidance_background)
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // ⭐ 1. TITLE SECTION ⭐
                Text(
                    text = stringResource(R.string.txt_app_guidance),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    style = MaterialTheme.typography.headLineH5MediumEmphasis()
                )

                // ⭐ 2. SPACER ⭐
                Spacer(modifier = Modifier.height(8.dp))

                // ⭐ 3. LIST OF ITEMS ⭐
                LazyColumn {
                    // No key is supplied, so rows are identified by position. Each row's lambda
                    // captures its own item, so a tap reports the item that was drawn.
                    items(items) { item ->
                        GuidanceItemRow(item) { onItemClick(item) }
                    }
                }
            }
        }
    }

    @Composable
    fun CustomTopAppBar(onBackClick: () -> Unit) {
        // A 4.dp shadow elevation separates the bar from the list below. The 60.dp row height
        // centres the 48.dp back button vertically.
        Surface(
            color = colorResource(R.color.toolbar_background),
            shadowElevation = 4.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_left),
                        contentDescription = ""
                    )
                }
                // The title is fetched on every recomposition. The !! throws a
                // NullPointerException if the lookup returns null.
                val title = NCIApplication.getStringResource(R.string.txt_title_help_less)!!
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.toolbarStyle()
                )
            }
        }
    }

    @Composable
    fun GuidanceItemRow(item: GuidanceItem, onClick: () -> Unit) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick() }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text colour is resolved once per row from the current theme rather than from
                // the item.
                Text(
                    text = item.title,
                    color = getVehicleVariantColour(),
                    style = MaterialTheme.typography.headLineH4MediumEmphasis()
                )
            }
        }
    }

    @Composable
    fun getVehicleVariantColour(): Color {
        val context: Context = LocalContext.current
        // Only colorAttr is requested, so the value sits at index 0 of the typed array.
        val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.colorAttr))
        // If the theme does not define the attribute, the fallback 0 becomes a fully transparent
        // Color, which hides the row text.
        val colorInt = typedArray.getColor(0, 0)
        // The typed array must be recycled after the colour is read and before returning. The
        // colour is already copied into colorInt, so recycling here is correct.
        typedArray.recycle()
        return Color(colorInt)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is a ComposeView that uses the fragment's context. introItems is read when the
        // content is composed.
        return ComposeView(requireContext()).apply {
            setContent {
                AppGuidanceScreen(
                    items = viewModel.introItems,
                    onItemClick = { item ->
                        onRouteSelected(item.route)
                    },
                    onBackClick = { requireActivity().finish() }
                )
            }
        }
    }

    private fun onRouteSelected(route: String) {
        // A route that matches neither key falls through with no navigation and no analytics
        // event.
        when (route) {
            OnboardingStep.BASIC_INTRO.key -> {

                // The guide activity is started before the tap is logged. In both branches,
                // logging follows the navigation call.
                launchQuickStartGuide()
                AnalyticsTracker.logButtonTapEvent {
                    // Inside the builder lambda, this is the event payload that receives the
                    // screen and button values.
                    AnalyticsTracker.putTruncatedString(this, "screen", AnalyticsScreen.USER_EDUCATION.key)
                    AnalyticsTracker.putTruncatedString(this, "button", "app_guidance")
                }
            }

            OnboardingStep.STORE_SUBSCRIPTIONS.key -> {
                // The navigation component throws IllegalArgumentException if this action is not
                // reachable from the current destination.
                findNavController().navigate(R.id.action_app_guidance_to_store)
                AnalyticsTracker.logButtonTapEvent {
                    AnalyticsTracker.putTruncatedString(this, "screen", AnalyticsScreen.USER_EDUCATION.key)
                    AnalyticsTracker.putTruncatedString(this, "button", "store_subscription")
                }
            }
        }
    }

    private fun launchQuickStartGuide() {
        val quickStartIntent = Intent(requireContext(), VehicleActivity::class.java)
        // The boolean extra, keyed by ALLOW_QUICK_START_GUIDE, is always true here.
        quickStartIntent.putExtra(OnboardingStep.ALLOW_QUICK_START_GUIDE.key, true)
        startActivity(quickStartIntent)
    }
}
