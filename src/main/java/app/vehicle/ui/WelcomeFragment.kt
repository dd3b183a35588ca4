/*
 * Shows a screen with a back arrow and one action button. The action button sends a reset signal
 * to the view model shared across the activity, and whatever observes that view model decides the
 * next step. The back arrow goes through the activity's back dispatcher, so registered callbacks
 * run before the default action. The binding is created in onCreateView and wired in
 * onViewCreated.
 */
package app.vehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import resources.R
import app.ui.binding.ConstraintDetailBinding
import vehicle.viewmodel.VehicleViewModel

class WelcomeFragment : Fragment() {

    private lateinit var binding: ConstraintDetailBinding
    private val viewModel: VehicleViewModel by activityViewModels()

    private fun onBackClicked(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onContinueClicked(view: View) {
        // Only sends the signal; this fragment does not navigate or change any state of its own.
        viewModel.emitResetTrigger()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstraintDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            appBar.toolbar.setNavigationIcon(R.drawable.resNavigationIcon)
            appBar.toolbar.setNavigationOnClickListener(this@WelcomeFragment::onBackClicked)
            actionButton.setOnClickListener(this@WelcomeFragment::onContinueClicked)
        }

    }

}
