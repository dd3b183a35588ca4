/*
 * Shows the result of a service store action in one of three panels, chosen from the
 * isFromPurchase and isAdvancePurchase extras, and reports a matching analytics screen.
 * initializeListeners and resolveScreenName test the two flags in the same order, so the visible
 * panel and the logged screen stay in step. Every button only closes the activity.
 */
package org.valmedex.service.nci.servicestore.view

import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import resources.R
import app.ui.binding.PanelsConstraintBinding
import com.f2prateek.dart.InjectExtra
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

class ServiceStoreConfirmationActivity : BaseToolBarActivity() {

    companion object {
        /**
         * Assigned to panel visibility alongside View.VISIBLE to hide the panels that do not match
         * the current case.
         */
        const val GONE: Int = 8
        private fun closeOnFromPurchaseClick(activity: ServiceStoreConfirmationActivity) = activity.run {
            finish()
        }
        private fun closeOnExtendClick(activity: ServiceStoreConfirmationActivity) = activity.run {
            finish()
        }
        private fun closeOnUnsubscribeClick(activity: ServiceStoreConfirmationActivity) = activity.run {
            finish()
        }
    }


    private lateinit var serviceStoreConfirmationBinding: PanelsConstraintBinding

    /**
     * Checked before isAdvancePurchase, so when both are true the purchase panel and
     * SERVICE_STORE_SUBSCRIBE_SUCCESS win; the advance panel appears only when isFromPurchase is
     * false.
     */
    @InjectExtra("isFromPurchase")
    @JvmField
    var isFromPurchase: Boolean = true

    @InjectExtra("isAdvancePurchase")
    @JvmField
    var isAdvancePurchase: Boolean = false

    override fun getContentLayout(): ViewGroup {
        serviceStoreConfirmationBinding = PanelsConstraintBinding.inflate(layoutInflater)
        return serviceStoreConfirmationBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeListeners()
    }

    // Shows one of three result panels depending on how the screen was opened.
    private fun initializeListeners() {

        if (isFromPurchase) {
            serviceStoreConfirmationBinding.thirdPanel.container.visibility = GONE
            serviceStoreConfirmationBinding.secondPanel.container.visibility = View.VISIBLE
            serviceStoreConfirmationBinding.firstPanel.container.visibility = GONE
            val resultString = resources.getString(R.string.specifics_ssconfirmed_msg2)
            // Adds a trailing full stop only when it is missing: a string "Subscribed" is shown as
            // "Subscribed.". If the string already ends with ".", the message text is not set here
            // and keeps whatever the layout holds.
            if (resultString.last().toString() != "."){
                serviceStoreConfirmationBinding.secondPanel.message.text = "$resultString."
            }
        } else if (isAdvancePurchase) {
            serviceStoreConfirmationBinding.thirdPanel.container.visibility = GONE
            serviceStoreConfirmationBinding.secondPanel.container.visibility = GONE
            serviceStoreConfirmationBinding.firstPanel.container.visibility = View.VISIBLE
        } else {
            serviceStoreConfirmationBinding.thirdPanel.container.visibility = View.VISIBLE
            serviceStoreConfirmationBinding.secondPanel.container.visibility = GONE
            serviceStoreConfirmationBinding.firstPanel.container.visibility = GONE
        }

        // Listeners are attached to all three panels whether or not they are shown; each handler
        // only calls finish(), so which one fires makes no difference.
        serviceStoreConfirmationBinding.secondPanel.closeButton.setOnClickListener {
            closeOnFromPurchaseClick(this)
        }

        serviceStoreConfirmationBinding.thirdPanel.continueButton.setOnClickListener {
            closeOnExtendClick(this)
        }

        serviceStoreConfirmationBinding.firstPanel.continueButton.setOnClickListener {
            closeOnUnsubscribeClick(this)
        }
    }

    /**
     * Uses the same precedence as panel selection; for example isFromPurchase false with
     * isAdvancePurchase true shows the first panel and reports NISSAN_STORE_EXTENSION_CANCELLED.
     */
    private fun resolveScreenName(): AnalyticsScreen {
        return if (isFromPurchase) {
            AnalyticsScreen.SERVICE_STORE_SUBSCRIBE_SUCCESS
        } else if (isAdvancePurchase) {
            AnalyticsScreen.NISSAN_STORE_EXTENSION_CANCELLED
        } else {
            AnalyticsScreen.NISSAN_STORE_UNSUBSCRIPTION_SUCCESS
        }
    }

    override fun getScreenName(): AnalyticsScreen {
        return resolveScreenName()
    }

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }
}
