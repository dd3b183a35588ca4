/*
 * Shows an expired invitation from the InvitationDetails parcelled in the launching intent, with
 * no buttons or dialogs. initializeAddons registers a loading add-on and a view-model add-on, and
 * getContentLayout creates the binding. onCreate then fills the four text views from the details,
 * formatting the expiry date, and sets the container background.
 */
package org.valmedex.service.nci.ccs2.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import analytics3.AnalyticsScreen
import app.invitation.InvitationBaseView
import app.invitation.InvitationDetails
import app.logging.NciLog
import resources.R
import app.state.view.StateViewAddon
import app.ui.binding.PanelBinding2
import app.util.DateTimeUtils
import app.viewmodel.addon.ViewModelAddon
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import invitation2.InvitationDetailViewModel
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ExpiredInvitationActivity : BaseToolBarActivity(), InvitationBaseView {

    /**
     * Lateinit binding assigned in getContentLayout; initializeViews reads it, so that must have
     * run first.
     */
    private lateinit var expiredInvitationActivityBinding: PanelBinding2

    private lateinit var loadingAddOn: StateViewAddon
    private lateinit var viewModelAddOn: ViewModelAddon

    override fun getContentLayout(): View {
        expiredInvitationActivityBinding = PanelBinding2.inflate(layoutInflater)
        return expiredInvitationActivityBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.INVITATION

    override fun initializeAddons() {
        super.initializeAddons()

        loadingAddOn = StateViewAddon()
        addAddOn(loadingAddOn)

        viewModelAddOn = ExpiredInvitationViewModelFactoryAddOn(InvitationDetailViewModel::class.java)
        addAddOn(viewModelAddOn)
    }

    override fun isHomeAsUpVisible(): Boolean = true
    override fun isRefreshEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only logs: the new intent's details are not shown, because initializeViews reads only
        // the original intent.
        NciLog.warn(TAG, "onNewIntent()")
    }

    private fun initializeViews() {
        with(expiredInvitationActivityBinding) {
            // On API 33 and later the typed overload is used; earlier versions cast the untyped
            // result, which gives null when the extra is absent.
            val details = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("secondary_user_details", InvitationDetails::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("secondary_user_details")
            }) as InvitationDetails?

            details?.let { ss ->
                NciLog.warn(TAG, "secondary_user_details = userName=${ss.userName}")

                // All four texts are set only when details are present; otherwise the layout's own
                // text stays.
                footerText.text = String.format(resources.getString(R.string.invitation_decline_txt_1),  ss.userName, ss.ownerName)

                // The expiry date goes through DateTimeUtils.toDdMmYyyyEnglish before it is placed
                // into the expired message.
                subtitleText.text = String.format(resources.getString(R.string.invitation_expired_txt_1),  DateTimeUtils.toDdMmYyyyEnglish(ss.expiryDate))

                titleText.text = String.format(resources.getString(R.string.invitation_txt_1),  ss.ownerEmail)
                captionText.text = ss.message
            }

            container.setBackgroundColor(ContextCompat.getColor(this@ExpiredInvitationActivity, R.color.container_background))

        }
    }

    companion object {

        private const val TAG = "ExpiredInvitationActivity"

    }

    class ExpiredInvitationViewModelFactoryAddOn(vararg classes: Class<out ViewModel>) :
        ViewModelAddon(*classes) {

        /**
         * Supplies no custom factory for any model class.
         */
        override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
            return null
        }
    }

}
