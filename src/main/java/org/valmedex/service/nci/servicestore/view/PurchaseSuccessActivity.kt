/*
 * Shows a purchase confirmation screen with the toolbar extras turned off and the status bar grey.
 * Its single button closes the screen, but first opens user settings when productId equals a fixed
 * product id. productId is lateinit, so it must be set, as the extra injector does, before the
 * button is pressed.
 */
package org.valmedex.service.nci.servicestore.view

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import resources.R
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import analytics3.AnalyticsScreen

class PurchaseSuccessActivity : BaseToolBarActivity() {

    companion object {
        private const val PRODUCT_ID_COMMUNICATION_COLLECTION = "01t5E000002bVztQAE"
    }

    override fun getScreenName() = AnalyticsScreen.SERVICE_STORE_SUBSCRIBE_SUCCESS

    override fun getContentLayout(): View = layoutInflater.inflate(R.layout.activity_service_store_process_payment, null)

    lateinit var productId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeListeners()
        applyStatusBarColor()
        supportActionBar?.hide()
    }

    private fun initializeListeners() {
        val confirmationMessage = resources.getString(R.string.service_store_purchase_confirm)

        // Appends a period when the confirmation text lacks one; otherwise the text view keeps the
        // text from its layout.
        if (confirmationMessage[confirmationMessage.length - 1].toString() != ".") {
            findViewById<MaterialTextView>(R.id.service_store_error_tv_content).text = "$confirmationMessage."
        }

        findViewById<MaterialButton>(R.id.service_store_btn_go_back).setOnClickListener {
            if (TextUtils.equals(PRODUCT_ID_COMMUNICATION_COLLECTION, productId)) {
                // Opens user settings with isUserSettingsConfigured set to false, then this screen
                // closes in either case.
                startActivity(Henson.with(this@PurchaseSuccessActivity).gotoUserSettingsActivity().isUserSettingsConfigured(false).build())
            }
            finish()
        }
    }

    /**
     * These overrides hide the disconnect menu, navigation view and up arrow, and turn off refresh
     * on this screen.
     */
    override fun isDisconnectionMenuVisible() = false

    override fun isNavigationViewVisible() = false

    override fun isHomeAsUpVisible() = false

    override fun isRefreshEnabled() = false

    private fun applyStatusBarColor() {

        // The status bar color can only be set from API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // The flag is needed for the window to draw the colour set on the next line.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(NCIApplication.getInstance(), R.color.colorGrey3)
        }
    }
}
