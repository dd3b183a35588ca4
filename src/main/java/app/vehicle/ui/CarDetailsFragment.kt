/*
 * Shows one car passed in through the fragment arguments and lets the user start enrollment or
 * unpair it. onViewCreated reads the car and an enrollment flag from the arguments, passes the car
 * to the application bridge, and then wires the click handlers, so every handler sees the values
 * already read. Unpairing takes two dialogs: a two-item list, then a confirmation dialog fragment
 * whose positive button gives the car's device id, as a UUID, to the activity-scoped view model. A
 * content click gives the stored enrollment flag to the same view model.
 */
package app.vehicle.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.base.BaseApplication
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import resources.R
import app.ui.binding.ListItemBinding
import java.util.UUID
import org.valmedex.service.nci.companion.model.Car
import vehicle.viewmodel.VehicleViewModel

class CarDetailsFragment : Fragment() {

    /**
     * Scoped to the host activity, so the other fragments of that activity share this instance and
     * see what it receives.
     */
    private val viewModel: VehicleViewModel by activityViewModels()
    private lateinit var binding: ListItemBinding
    /**
     * Stays null if the arguments hold no "ASSOCIATED_CAR"; confirming an unpair then does
     * nothing.
     */
    private var car: Car? = null
    private var trustedDeviceEnrollment: Boolean = false


    private fun onUnpairClicked(view: View) {
        showUnpairOptions()
    }
    /**
     * Sends the flag read in onViewCreated; the listener is only set after that read.
     */
    private fun onEnrollmentClicked(view: View) {
       viewModel.setFirstStepFlag(trustedDeviceEnrollment)
    }

    private fun onBackClicked(view: View) {
       activity?.finish()
    }

    private fun showUnpairOptions() {
        activity?.let { act ->
            val builder = AlertDialog.Builder(act)
            // The index given to the callback matches the array order: 0 opens the confirmation, 1
            // cancels.
            builder.setItems(arrayOf("Unpair with vehicle", "Cancel")) { dialog, which ->
                onUnpairOptionSelected(dialog, which)
            }
            builder.create().show()
        }
    }

    /**
     * Any index other than 0 or 1 is ignored and leaves the list dialog open.
     */
    private fun onUnpairOptionSelected(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                val alertDialogFragment = AlertDialogFragment()
                showUnpairConfirmation(alertDialogFragment)
                // The list dialog is dismissed only after the confirmation has been queued, so the
                // two steps follow in order.
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
        }
    }

    private fun showUnpairConfirmation(alertDialogFragment: AlertDialogFragment) {
        alertDialogFragment.apply {
            setDialogType(2)
            setDialogResIds(R.string.resTitle, R.string.resMessage)
            setPositiveButtonRes(R.string.resPositive)
            setNegativeButtonRes(R.string.resNegative)
            setListener(object : DialogClickListener {
                override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                    // UUID.fromString throws IllegalArgumentException if deviceId is not in UUID
                    // form; a null car skips the call.
                    car?.let { viewModel.setDeviceId(UUID.fromString(it.deviceId)) }
                }
                // A negative click leaves the view model unchanged.
                override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
                }
            })
            // Shown through the activity's fragment manager under the tag "info"; if the fragment
            // is detached, activity is null and nothing is shown.
            this@CarDetailsFragment.activity?.supportFragmentManager?.beginTransaction()?.add(this, "info")?.commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListItemBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)


       // API 33 and later use the typed getParcelable; older versions fall back to the deprecated
       // untyped overload.
       car = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("ASSOCIATED_CAR", Car::class.java)
        } else {
            @Suppress("DEPRECATION")arguments?.getParcelable("ASSOCIATED_CAR")
        }

        // A missing key gives false from getBoolean, and null arguments give false through the
        // elvis.
        trustedDeviceEnrollment = arguments?.getBoolean("TRUSTED_DEVICE_ENROLLMENT") ?: false

        car?.let {
            BaseApplication.getInstance().bridge.setConnectedCars(it)
        }

        binding.headerSection.toolbar.setNavigationIcon(R.drawable.resNavigationIcon)
        binding.headerSection.toolbar.setNavigationOnClickListener(this::onBackClicked)
        binding.headerSection.unpairButton.setOnClickListener(this::onUnpairClicked)
        binding.contentLayout.setOnClickListener(this::onEnrollmentClicked)
        binding.headerSection.unpairButton.visibility = View.VISIBLE
    }
}
