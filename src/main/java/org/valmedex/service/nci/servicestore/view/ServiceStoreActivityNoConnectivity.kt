/*
 * Shows a no-connectivity screen: it inflates a button card layout, picks the header illustration
 * based on NCIApplication.isRCIBuild(), puts the connectivity error headline in the footer and
 * reports the SERVICE_STORE_NO_INTERNET analytics screen. The binding is only assigned in
 * getContentLayout, so initializeListeners must run after that call or the lateinit access throws.
 */
package org.valmedex.service.nci.servicestore.view

import analytics3.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import api.text.ActivityTransitions
import resources.R
import app.ui.binding.ButtonCardBinding
import com.f2prateek.dart.HensonNavigable
import org.valmedex.service.core.view.BaseActivity2
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication

@HensonNavigable
class ServiceStoreActivityNoConnectivity: BaseActivity2() {

    private lateinit var serviceStoreActivityNoConnectivityBinding: ButtonCardBinding

    override fun getContentLayout(): View {
        serviceStoreActivityNoConnectivityBinding = ButtonCardBinding.inflate(layoutInflater)
        return serviceStoreActivityNoConnectivityBinding.root
    }
    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.SERVICE_STORE_NO_INTERNET
    }

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looked up on the activity rather than through the binding, so header_img has to be in
        // the content view by now, or setImageResource is called on null.
        val headerImg = findViewById<AppCompatImageView>(R.id.header_img)
        if (NCIApplication.isRCIBuild())
            headerImg.setImageResource(R.drawable.header_illo_rcic_1)
        else
        headerImg.setImageResource(R.drawable.header_illo_1)
        initializeListeners()
    }

    private fun initializeListeners() {
        serviceStoreActivityNoConnectivityBinding.footer.titleText.text =
            NCIApplication.getStringResource(R.string.error_connectivity_head)
        serviceStoreActivityNoConnectivityBinding.button.setOnClickListener {
            onContinueClicked(this)
        }
    }

    companion object {
        /**
         * Runs in the activity's scope. In an RCI build it opens the home activity with the enter
         * animation and no exit animation, then finishes; otherwise it only finishes, which
         * returns to whatever is below it in the back stack.
         */
        private fun onContinueClicked(activity: ServiceStoreActivityNoConnectivity) = activity.run {
            if (NCIApplication.isRCIBuild()) {
                startActivity(Henson.with(NCIApplication.getInstance()).gotoHomeActivity().build())
                ActivityTransitions.overrideTransition(
                    this, R.anim.activity_enter, 0
                )
                finish()
            } else {
                finish()
            }
        }

    }
}
