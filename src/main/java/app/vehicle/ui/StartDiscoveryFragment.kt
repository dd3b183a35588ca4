/*
 * Starts the discovery step on a layout shared with another screen: it hides the location-related
 * views, shows the discovery panel, and asks the shared view model to refresh. The back arrow goes
 * through the activity's back dispatcher. The refresh signal is sent each time the view is
 * created, so it fires again whenever this fragment's view is rebuilt.
 */
package app.vehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import resources.R
import app.ui.binding.CoordinatorScreenBinding2
import vehicle.viewmodel.VehicleViewModel

class StartDiscoveryFragment : Fragment() {

    private lateinit var binding: CoordinatorScreenBinding2
    private val viewModel by activityViewModels<VehicleViewModel>()

    private fun onBackClicked(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CoordinatorScreenBinding2.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.toolbar.setNavigationIcon(R.drawable.resNavigationIcon)
        binding.header.toolbar.setNavigationOnClickListener(this::onBackClicked)
        // The vehicle location screen shares this layout: its map, panel and tabs are not this step's.
        for (id in intArrayOf(R.id.mapFragment, R.id.locationButtons, R.id.locationPanel, R.id.nav_view)) {
            // Each listed id must exist in the inflated layout; a missing one returns null and
            // this line throws.
            view.findViewById<View>(id).visibility = View.GONE
        }
        view.findViewById<View>(R.id.discoveryPanel).visibility = View.VISIBLE
        // Sent after the panels are switched, so observers react with the discovery panel already
        // showing.
        viewModel.emitRefreshTrigger()
    }

}
