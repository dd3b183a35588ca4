/*
 * Screen that asks the user to allow notifications. setupViews sends both footer button clicks to
 * onClick, where one id closes the screen and the other shows an alert dialog on the current
 * activity. The dialog's positive button opens this app's system settings page, and the negative
 * one dismisses the dialog and finishes the screen. On Android 13 and above, onResume finishes the
 * screen as soon as the notification permission is granted, including on return from settings.
 */
package org.valmedex.service.nci.vehicle.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import analytics3.AnalyticsScreen
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.base.BaseApplication
import app.ui.binding.DualPanelBinding
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import org.valmedex.service.core.view.BaseActivity
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import app.util.PermissionUtils
import resources.R

class VehicleActivityNotificationPermission : BaseToolBarActivity(), View.OnClickListener
{
    private lateinit var binding: DualPanelBinding

    override fun getContentLayout(): View {
        binding = DualPanelBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.NOTIFICATION_SETTINGS

    override fun isRefreshEnabled() : Boolean  = false

    override fun isHomeAsUpVisible() : Boolean  = false

    // Needs binding, which getContentLayout assigns, so call this only after it.
    fun setupViews()
    {
        val footer = binding.summaryBinding
        footer.secondButton.setOnClickListener(this)
        footer.firstButton.setOnClickListener(this)

        setTitle(R.string.notificationPermissionTitle)

        binding.itemBinding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.headerBackground))
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun onResume()
    {
        super.onResume()

        // Below Android 13 no check runs, and the screen stays open here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            val permissionGranted = PermissionUtils.hasPostNotificationsPermission(this)
            if (permissionGranted)
            {
                finish()
            }
        }
    }

    override fun onClick(v: View?)
    {
        // A null view or any other id is ignored.
        when (v?.id)
        {
            R.id.closeButton -> finish()
            R.id.allowButton -> showPermissionDialog()
        }
    }

    fun showPermissionDialog()
    {
        val currentActivity: Activity? = BaseApplication.getInstance().currentActivity
        // If the current activity is not a BaseActivity, nothing is shown.
        if (currentActivity is BaseActivity)
        {
            val supportFragmentManager: FragmentManager = currentActivity.supportFragmentManager
            // Reusing the fragment tagged "info" keeps repeated taps from adding a second dialog;
            // title and message are set only when a new one is created.
            var dialogFragment: AlertDialogFragment? = supportFragmentManager.findFragmentByTag("info") as AlertDialogFragment?
            if (dialogFragment == null)
            {
                dialogFragment = AlertDialogFragment()
                dialogFragment.setTitleResAndMessage(R.string.permissionDialogTitle, getString(R.string.permissionDialogMessage))
                configureDialog(dialogFragment)
                // commit schedules the transaction, so the dialog appears asynchronously rather
                // than before this method returns.
                supportFragmentManager.beginTransaction().add(dialogFragment, "info").commit()
            } else
            {
                configureDialog(dialogFragment)
                supportFragmentManager.beginTransaction().show(dialogFragment).commit()
            }
        }
    }

    private fun configureDialog(dialogFragment: AlertDialogFragment) {
        dialogFragment.setDialogType(0)
        dialogFragment.setCancelable(true)
        dialogFragment.setPositiveButtonRes(R.string.goToSettings)
        dialogFragment.setNegativeButtonRes(android.R.string.cancel)
        dialogFragment.setListener(dialogListener)
    }

    // Created with the activity, so it exists before configureDialog passes it on.
    private val dialogListener = object : DialogClickListener
    {
        override fun onPositiveClicked(dialog: DialogInterface, which: Int) { openAppSettings() }
        override fun onNegativeClicked(dialog: DialogInterface, which: Int)
        {
            dialog.dismiss()
            this@VehicleActivityNotificationPermission.finish()
        }
    }

    fun openAppSettings()
    {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package scheme URI points the settings page at this app.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }
}
