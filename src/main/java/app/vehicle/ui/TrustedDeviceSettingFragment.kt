/*
 * Shows the trusted-device settings, filled in from the fragment arguments, and reports the user's
 * actions to the activity-scoped VehicleViewModel. The notification switch forwards each change
 * through setThirdStepFlag. Done emits the view model's done trigger. Both the close icon and the
 * primary choice button set the finished flag to true.
 */
package app.vehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import resources.R
import app.ui.binding.TrustedDeviceSettingBinding
import vehicle.viewmodel.VehicleViewModel

class TrustedDeviceSettingFragment : Fragment() {

    private val viewModel: VehicleViewModel by activityViewModels()

    private lateinit var trustedDeviceSettingPageBinding: TrustedDeviceSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        trustedDeviceSettingPageBinding = TrustedDeviceSettingBinding.inflate(layoutInflater, container, false)
        return trustedDeviceSettingPageBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ?: covers a missing arguments bundle. A missing key also reads as false, so the
        // screen shows notifications off and the not-required radio checked.
        val notification =
            arguments?.getBoolean("IS_PROFILE_UNLOCKED_NOTIFICATION")
                ?: false
        val profileLock =
            arguments?.getBoolean("DEVICE_UNLOCK_REQUIRED")
                ?: false

        // The initial values are set before the listeners are attached below, so filling in the
        // switch does not call setThirdStepFlag.
        trustedDeviceSettingPageBinding.notificationSwitch.isChecked = notification

        if (profileLock) {
            trustedDeviceSettingPageBinding.unlockRequiredRadio.isChecked = true
        } else {
            trustedDeviceSettingPageBinding.unlockNotRequiredRadio.isChecked = true
        }

        trustedDeviceSettingPageBinding.headerItem.toolbar.setNavigationIcon(R.drawable.ic_close_icon_large)
        trustedDeviceSettingPageBinding.headerItem.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        trustedDeviceSettingPageBinding.notificationSwitch.setOnCheckedChangeListener { button, isOn -> onNotificationToggled(button, isOn) }
        trustedDeviceSettingPageBinding.doneButton.setOnClickListener { onDoneClicked(it) }
        trustedDeviceSettingPageBinding.primaryChoiceButton.setOnClickListener { onPrimaryChoiceClicked(it) }
    }

    private fun onBackClicked(view: View) {
        // Unlike CompanionTrustedDeviceFragment, which reports false on close, closing here
        // reports true.
        viewModel.setFinishedFlag(true)
    }

    private fun onNotificationToggled(button: CompoundButton, isOn: Boolean) {
        // Runs on every user toggle, passing the switch's new state.
        viewModel.setThirdStepFlag(isOn)
    }

    private fun onDoneClicked(view: View) {
        viewModel.emitDoneTrigger()
    }

    private fun onPrimaryChoiceClicked(view: View) {

        viewModel.setFinishedFlag(true)
    }

}
