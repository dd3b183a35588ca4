/*
 * Shows the enrollment screen and, each time its view is created, calls emitErrorTrigger on the
 * activity-scoped VehicleViewModel. The back arrow sets the finished flag to false instead of
 * popping the fragment itself.
 */
package app.vehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import resources.R
import app.ui.binding.PlanDetailBinding
import vehicle.viewmodel.VehicleViewModel

class TrustedDeviceEnrollmentFragment : Fragment() {
    private lateinit var trustedDeviceEnrollmentStateBinding: PlanDetailBinding
    private val viewModel: VehicleViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        trustedDeviceEnrollmentStateBinding = PlanDetailBinding.inflate(layoutInflater, container, false)
        return trustedDeviceEnrollmentStateBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(trustedDeviceEnrollmentStateBinding) {
            header.toolbar.setNavigationIcon(R.drawable.navigationIcon)
            header.toolbar.setNavigationOnClickListener { v -> onBackClick(v) }
        }
        // Runs on every view creation, including when the view is recreated after returning from
        // the back stack.
        viewModel.emitErrorTrigger()
    }

    private fun onBackClick(v: View) {
        viewModel.setFinishedFlag(false)
    }
}
