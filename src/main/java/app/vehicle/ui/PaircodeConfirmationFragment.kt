/*
 * Shows the pairing code taken from the "PAIRING_CODE" argument, next to a button that sends a
 * clear signal to the activity-scoped view model. The view comes from the inflated binding in
 * onCreateView, and onViewCreated then fills the code and wires the toolbar and the button. The
 * back arrow goes through the activity's back dispatcher, so the activity's back handling decides
 * where the user lands.
 */
package app.vehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import resources.R
import app.ui.binding.CoordinatorButtonBinding
import vehicle.viewmodel.VehicleViewModel

class PaircodeConfirmationFragment : Fragment(R.layout.paircodeConfirmation) {

    private val viewModel by activityViewModels<VehicleViewModel>()
    private lateinit var binding: CoordinatorButtonBinding

    private fun onBackClicked(view: View) {
        // Going through the dispatcher lets registered back callbacks run before the default back
        // action.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onConfirmClicked(view: View) {
        // The button cancels the pairing: it only emits a signal to the activity-scoped view model
        // shared with the other screens.
        viewModel.emitClearTrigger()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CoordinatorButtonBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            summaryBinding.toolbar.setNavigationIcon(R.drawable.resNavigationIcon)
            summaryBinding.toolbar.setNavigationOnClickListener(this@PaircodeConfirmationFragment::onBackClicked)
            // requireArguments throws IllegalStateException if no arguments were set; a missing
            // key leaves the text empty.
            tertiaryText.text = requireArguments().getString("PAIRING_CODE")
            button.setOnClickListener(this@PaircodeConfirmationFragment::onConfirmClicked)
        }
    }

}
