/*
 * Shows the connecting screen with a back arrow and a cancel toggle, both wired to the
 * activity-scoped VehicleViewModel or the host activity. The binding is created in onCreateView
 * and must exist before onViewCreated attaches the listeners.
 */
package app.vehicle.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import resources.R
import app.ui.binding.ProgressToggleBinding
import vehicle.viewmodel.VehicleViewModel

class ConnectingVehicleFragment : Fragment() {
    private lateinit var activityCompanionConnectingVehicleBinding: ProgressToggleBinding
    /**
     * activityViewModels shares one instance with every fragment of the host activity.
     */
    private val viewModel: VehicleViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        activityCompanionConnectingVehicleBinding = ProgressToggleBinding.inflate(layoutInflater, container, false)
        return activityCompanionConnectingVehicleBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(activityCompanionConnectingVehicleBinding) {
            headerSection.toolbar.setNavigationIcon(R.drawable.navigationIcon)
            headerSection.toolbar.setNavigationOnClickListener { v -> navigateBack(v) }
            toggleButton.setOnClickListener { v -> onCancelClick(v) }
        }
    }

    private fun navigateBack(view: View) {
        // Routes through the activity's back dispatcher, so registered back callbacks run as if
        // the system back key was pressed.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onCancelClick(v: View) {
        viewModel.emitClearTrigger()
        // The toast is posted to the main looper, so it appears after the current click handling
        // and the clear trigger have returned.
        Handler(Looper.getMainLooper()).post { showCancelledToast() }
    }

    private fun showCancelledToast() {
        Toast.makeText(activity, "Connecting Car Page - Cancelled", Toast.LENGTH_SHORT).show()
    }
}
