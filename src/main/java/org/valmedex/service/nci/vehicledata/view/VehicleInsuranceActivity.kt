/*
 * Shows insurance links for a vehicle. onCreate reads a Parcelable list from the INSURANCE_DETAILS
 * extra. showInsuranceLinks then makes a row visible for each non-empty URL on the list's first
 * entry, and wires each clickable row to open that URL in the web view activity. Only element 0 of
 * the list is ever read. The IntentBuilder class below fills in only a vin extra.
 */
package org.valmedex.service.nci.vehicledata.view

import analytics3.AnalyticsScreen
import app.ui.binding.TextRowsBinding
import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import resources.R
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.VehicleThemeActivity
import org.valmedex.service.nci.servicestore.model.PayloadNissanInsurance

class VehicleInsuranceActivity : VehicleThemeActivity(), ScreenContract {
    /**
     * Assigned in getContentLayout. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityInsuranceBinding: TextRowsBinding
    /**
     * Never null once onCreate has run, because a missing extra falls back to an empty list.
     */
    private var insuranceDetails: ArrayList<PayloadNissanInsurance>? = null

    /**
     * Rows are only ever made visible here and never hidden, so their starting visibility comes
     * from the layout.
     */
    private fun showInsuranceLinks(insuranceData: ArrayList<PayloadNissanInsurance>?) {
        val myPageUrl = insuranceData?.getOrNull(0)?.myPageUrl
        val accidentURL = insuranceData?.getOrNull(0)?.accidentUrl
        val nissanInsuranceURL = insuranceData?.getOrNull(0)?.nissanInsuranceURL

        // textSix shows when either the my-page URL or the accident URL is present; for example,
        // an empty myPageUrl with a set accidentUrl still shows it. It gets no click listener.
        if (myPageUrl.isNullOrEmpty()) {
            if (!accidentURL.isNullOrEmpty()) {
                activityInsuranceBinding.textSix.visibility = View.VISIBLE
            }
        } else {
            activityInsuranceBinding.textSix.visibility = View.VISIBLE
        }

        // textTwo uses the same condition as textThree below but gets no click listener.
        if (!nissanInsuranceURL.isNullOrEmpty()) {
            activityInsuranceBinding.textTwo.visibility = View.VISIBLE
        }

        if (!myPageUrl.isNullOrEmpty()) {
            activityInsuranceBinding.textFour.visibility = View.VISIBLE
            activityInsuranceBinding.textFour.setOnClickListener{view ->
                openMyPageUrl(insuranceData, this@VehicleInsuranceActivity, view)
            }
        }

        if (!accidentURL.isNullOrEmpty()) {
            activityInsuranceBinding.textFive.visibility = View.VISIBLE
            activityInsuranceBinding.textFive.setOnClickListener{view->
                openAccidentUrl(insuranceData,this@VehicleInsuranceActivity, view)
            }
        }

        if (!nissanInsuranceURL.isNullOrEmpty()) {
            activityInsuranceBinding.textThree.visibility = View.VISIBLE
            activityInsuranceBinding.textThree.setOnClickListener{
                view->
               openNissanInsuranceUrl(insuranceData,this@VehicleInsuranceActivity,view)

            }
        }
    }

    /**
     * list?.get(0) would throw on an empty list. This only runs from a listener that
     * showInsuranceLinks attached after finding a non-empty URL at index 0, so an element is
     * present.
     */
    private fun openMyPageUrl(list:ArrayList<PayloadNissanInsurance>?,activity: VehicleInsuranceActivity,view:View){
        list?.get(0)?.myPageUrl?.let {url->
            activity.openUrl(url)
        }
    }

    private fun openAccidentUrl(list: ArrayList<PayloadNissanInsurance>?,activity: VehicleInsuranceActivity,view:View){
        list?.get(0)?.accidentUrl?.let { url->
            activity.openUrl(url)
        }
    }

    private fun openNissanInsuranceUrl(list: ArrayList<PayloadNissanInsurance>?,activity: VehicleInsuranceActivity,view:View){
        list?.get(0)?.nissanInsuranceURL?.let {url->
            activity.openUrl(url)
        }
    }

    /**
     * Builds the web view Intent through the Henson navigator with the application instance as
     * context, then starts it from this activity.
     */
    private fun openUrl(url: String) {
        val intent = Henson.with(NCIApplication.getInstance())
            .gotoWebViewActivity()
            .url(url)
            .build()
        startActivity(intent)
    }

    /**
     * Inflates the rows layout and keeps the binding that showInsuranceLinks later uses.
     */
    override fun getContentLayout(): View {
        activityInsuranceBinding = TextRowsBinding.inflate(layoutInflater)
        return activityInsuranceBinding.root
    }

    override fun getScreenName() = AnalyticsScreen.NISSAN_INSURANCE

    override fun initializeAddons() {
        super.initializeAddons()
    }

   /**
    * Called from onCreate after super.onCreate, and reads toolbarAddon from the base class.
    */
   fun initViews(){
        toolbarAddon.toolbar.setNavigationIcon(R.drawable.navigationIcon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       initViews()
        // From Android 13 (TIRAMISU) the typed getParcelableArrayList is used, and older versions
        // use the deprecated untyped overload. Both fall back to an empty list when the extras or
        // the key are absent. For example, an Intent from the builder below sets only vin, so it
        // yields an empty list and no row is made visible.
        insuranceDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelableArrayList("INSURANCE_DETAILS", PayloadNissanInsurance::class.java)
                ?: ArrayList()
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelableArrayList("INSURANCE_DETAILS") ?: ArrayList()
        }

        showInsuranceLinks(insuranceDetails)
    }

}

/**
 * Builds the launching Intent in two steps: vin stores its value in a Bundler and returns a
 * BundleStep, and that step's build copies the bundle into the Intent.
 */
open class `VehicleInsuranceActivity$$IntentBuilder`(context: Context) {
    private val bundler = Bundler.create()
    private val intent = Intent(context, VehicleInsuranceActivity::class.java)

    open inner class BundleStep {
        fun build(): Intent {
            // Every build call copies the bundler's current contents into the same Intent
            // instance, so repeated builds return one shared object.
            intent.putExtras(bundler.get())
            return intent
        }
    }

    fun vin(value: String): BundleStep {
        bundler.put("vin", value)
        return BundleStep()
    }
}
