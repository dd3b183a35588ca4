/*
 * Hosts the app guidance screens in a navigation host beneath a toolbar, with a bottom navigation
 * bar added as an addon. onCreate inflates the guidance graph and, when the intent asks for store
 * guidance, starts it at the store guidance screen instead of the graph's default.
 */
package org.valmedex.service.nci.appguideance.presentation.ui.activity

import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.bottomnavigation.BottomNavigationAddon
import app.onboarding.OnboardingStep
import resources.R
import app.ui.binding.ToolbarFragmentBinding
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class AppGuidanceMainActivity : BaseToolBarActivity() {
    private lateinit var binding: ToolbarFragmentBinding
    private var navController: NavController? = null
    private var appBarConfig: NavOptions? = null
    private var navHostFragment: NavHostFragment? = null
    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.APP_GUIDANCE

    public override fun getContentLayout(): View {
        binding = ToolbarFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there is no intent; the == true check below treats that the same as false.
        val isOpenStoreGuidance = intent?.getBooleanExtra(OnboardingStep.OPEN_STORE_GUIDANCE.key, false)
        // The layout must contain this host fragment, otherwise the cast throws and onCreate
        // fails.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.appGuidanceNavHost) as NavHostFragment
        appBarConfig = NavOptions.Builder().setPopUpTo(0, true).build()
        navController = navHostFragment?.navController
        // Without a controller or inflater the method returns and the activity gets no graph.
        val graph: NavGraph = navController?.navInflater?.inflate(R.navigation.appGuidanceGraph) ?: return
        if (isOpenStoreGuidance == true) {
            graph.setStartDestination(R.id.storeGuidanceFragment)
        }
        // The start destination is set before this assignment because assigning a graph navigates
        // to its start destination.
        navController?.graph = graph
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this,SCREEN_GUIDANCE_HOME))
    }

    companion object {
        const val SCREEN_GUIDANCE_HOME = 19112014
    }
}
