package app.vehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import resources.R
import app.ui.binding.SelectionOptionsBinding
import vehicle.viewmodel.VehicleViewModel

/**
 * Lets the user choose whether the car needs this phone unlocked as a trusted device. Only Confirm
 * passes the choice to the shared view model.
 */
class CompanionTrustedDeviceFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments there see the same flags.
     */
    private val viewModel: VehicleViewModel by activityViewModels()

    /**
     * Starts as true, so confirming before any radio tap asks for the phone to be unlocked.
     */
    private var isTrustedDevice = true

    private lateinit var companionTrustedDeviceConfigurationBinding: SelectionOptionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        companionTrustedDeviceConfigurationBinding = SelectionOptionsBinding.inflate(layoutInflater, container, false)
        return companionTrustedDeviceConfigurationBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        companionTrustedDeviceConfigurationBinding.headerItem.toolbar.setNavigationIcon(R.drawable.ic_close_icon_large)
        companionTrustedDeviceConfigurationBinding.headerItem.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        companionTrustedDeviceConfigurationBinding.optionButton.setOnClickListener { onConfirmClicked(it) }
        // secondRadio means the phone must be unlocked and firstRadio that it may stay locked. Each
        // handler sets both buttons so exactly one stays checked.
        companionTrustedDeviceConfigurationBinding.secondRadio.setOnClickListener { onTrustedSelected(it) }
        companionTrustedDeviceConfigurationBinding.firstRadio.setOnClickListener { onNotTrustedSelected(it) }
    }

    private fun onBackClicked(view: View) {
        // Back reports false here, while the setting screen's back reports true.
        viewModel.setFinishedFlag(false)
    }

    private fun onConfirmClicked(view: View) {
        viewModel.setSecondStepFlag(isTrustedDevice)
    }

    private fun onTrustedSelected(view: View) {
        companionTrustedDeviceConfigurationBinding.secondRadio.isChecked = true
        companionTrustedDeviceConfigurationBinding.firstRadio.isChecked = false
        isTrustedDevice = true
    }

    private fun onNotTrustedSelected(view: View) {
        companionTrustedDeviceConfigurationBinding.firstRadio.isChecked = true
        companionTrustedDeviceConfigurationBinding.secondRadio.isChecked = false
        isTrustedDevice = false
    }
}
