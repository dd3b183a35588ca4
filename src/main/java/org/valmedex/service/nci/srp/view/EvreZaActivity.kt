/*
 * Hosts a pager of device registration pages and connects the toolbar, a view model addon and the
 * launch extras. onCreate finds the pager and attaches the adapter with a listener that logs
 * analytics per page. It then reads the device list extra and passes the launch flags to the
 * SrpView model. Each page the adapter shows gets that model and the device list through
 * showPageItem. Back presses and the navigation icon both end in showError("cancelled"), which
 * uses terms acceptance and the status to decide whether to advance the model, set a result and
 * finish.
 */
package org.valmedex.service.nci.srp.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewpager.widget.ViewPager
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import app.evreza.EvreZaViewModel
import app.evreza.SrpView
import resources.R
import databinding.DigitalKeyBinding
import app.util.KeyboardUtils
import app.viewmodel.addon.ViewModelAddon
import evreza.pager.EvreZaPagerAdapter
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srp.model.DevicesDataList
import org.valmedex.service.nci.srp.view.adapter.page.SrpPageView
import srp.view.SrpPagesView

class EvreZaActivity : BaseToolBarActivity(), SrpPagesView {

    /**
     * Filled by the extra injector from the optional "vin" extra, and left null when that extra is
     * absent.
     */
    @JvmField
    var vin: String? = null

    @JvmField
    var isAccessedFromAddVehicle: Boolean = false

    @JvmField
    var isAccessedFromCCS2: Boolean = false

    private var viewModelAddon: ViewModelAddon? = null
    private var pageAdapter: EvreZaPagerAdapter? = null
    private lateinit var evreZaBinding: DigitalKeyBinding
    private var deviceDataList: ArrayList<DevicesDataList>? = null
    private var viewPager: ViewPager? = null

    companion object {
        /**
         * The toolbar navigation icon and the back-press callback both pass the same "cancelled"
         * status, so they close the screen the same way.
         */
        private fun handleNavigationClick(origin: EvreZaActivity, view: View) {
            origin.showError("cancelled")
        }

        private fun dispatchPageSelected(host: EvreZaActivity, position: Int) {
            host.trackPageStep(position)
        }
    }

    /**
     * Only positions 0, 1 and 2 log a screen; any other position logs nothing.
     */
    private fun trackPageStep(pagePosition: Int) {
        when (pagePosition) {
            0 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.SETUP_DEVICEID, true)
            }
            1 -> {
                AnalyticsTracker.logScreen(AnalyticsScreen.OTP_DEVICEID, true)
            }
            2 -> {
                    AnalyticsTracker.logScreen(AnalyticsScreen.SETUP_DEVICEID_COMPLETED, true)
            }
        }
    }

    /**
     * Besides answering, this advances the pager. Example: with 3 pages and the current item at 1,
     * the last index is 2, so it scrolls to page 2 and returns true. At item 2 it does not scroll
     * and returns false. With no adapter it returns false; with an adapter but no pager it returns
     * true without scrolling.
     */
    override fun isSubmitEnabled(): Boolean {
        val currentPage = viewPager?.getCurrentItem()
        val adapterCount = pageAdapter?.getCount()
        var shouldAdvance = adapterCount != null
        if (adapterCount != null) {
            val adapterCount2 = adapterCount.minus(1)
            if (currentPage != null) {
                if (currentPage == adapterCount2) {
                    shouldAdvance = false
                }
            }
            if (currentPage != null && shouldAdvance) {
                scrollToPage(currentPage.plus(1), true)
            }
        }
        if (shouldAdvance) {
            return true
        } else {
            return false
        }
    }

    override fun initializeAddons() {
        super.initializeAddons()
        // getViewModel casts this addon's model to SrpView, so every getViewModel
        // call needs this addon set first.
        viewModelAddon = EvreZaViewModelAddon(*arrayOf<Class<*>>(EvreZaViewModel::class.java))
        addAddOn(viewModelAddon!!)
    }

    private fun backPressed() {
        val dispatcher = onBackPressedDispatcher
        // Because the callback is tied to this activity's lifecycle, it is removed on destroy.
        // While it is enabled it replaces the default back handling, so back never just finishes
        // the screen.
        dispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showError("cancelled")
            }
        })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initializeViews must run first because it looks up the pager that initializeAdapter
        // uses; in the other order viewPager is still null and the null-safe calls skip attaching
        // the adapter.
        initializeViews()
        initializeAdapter()

        // On API 33 and above the typed getParcelableArrayList overload is used. On both paths,
        // missing extras or a missing "DEVICE_DETAILS" key give an empty list, not null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            deviceDataList = intent.extras?.getParcelableArrayList("DEVICE_DETAILS",DevicesDataList::class.java)?: arrayListOf()
        }
        else
        {
            deviceDataList = intent.extras?.getParcelableArrayList("DEVICE_DETAILS")?: arrayListOf()
        }
        // The launch flags map onto the model: the add-vehicle flag goes to setLoading, a present
        // vin to showMessage, and the CCS2 flag to setEnabled.
        getViewModel().setLoading(isAccessedFromAddVehicle)
        vin?.let { getViewModel().showMessage(it) }
        getViewModel().setEnabled(isAccessedFromCCS2)
        backPressed()
    }

    private fun initializeAdapter() {
        pageAdapter = EvreZaPagerAdapter(this)
        viewPager?.adapter = pageAdapter
        // Tracking runs from onPageSelected, so it fires once per selected page. The first page is
        // selected without that callback, so it is tracked here.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                dispatchPageSelected(this@EvreZaActivity, position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPager?.let { dispatchPageSelected(this, it.currentItem) }
    }

    /**
     * @return Content layout.
     */
    override fun getContentLayout(): View {
        evreZaBinding = DigitalKeyBinding.inflate(layoutInflater)
        return evreZaBinding.root
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.SETUP_DEVICEID

    /**
     * @param position Page position
     * @param viewGroup View group associated with page.
     */
    override fun showPageItem(position: Int, viewGroup: SrpPageView?) {
        preparePageParameters(viewGroup)
    }

    /**
     * Prepare page parameters.
     * @param viewGroup New view group
     */
    private fun preparePageParameters(viewGroup: SrpPageView?) = viewGroup?.apply {
        // A page only gets the device list once onCreate has read it; a null list leaves the
        // page's own list unchanged.
        setParentViewModel(getViewModel())
        deviceDataList?.let { it -> setDeviceDataList(it) }
    }

    /**
     * Initializes all view components.
     */
    private fun initializeViews() {
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.navigationIcon)
        // Looked up by id in the activity's content. Every later pager call is null-safe, so
        // without this view scrolling and page tracking do nothing.
        viewPager = findViewById(R.id.evreZaPager)
        toolbarAddon.getToolbar().setNavigationOnClickListener { view -> handleNavigationClick(this, view) }
    }

    /**
     * Retrieve model instance
     * @return Model associated with this view
     */
    private fun getViewModel(): SrpView = viewModelAddon?.getModel(EvreZaViewModel::class.java) as SrpView

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The home button finishes without setting a result, unlike the cancel paths through
        // showError; every other item is also reported as handled.
        if (menuItem.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return true
    }
    override fun clearPages() {
        // Opens the login screen using the NCIApplication instance as context; this activity stays
        // open.
        this.startActivity(Henson.with(NCIApplication.getNciInstance()).gotoLoginActivity().build())
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Three outcomes, checked in order. If terms are accepted and the status is "success", the
     * model advances and the activity finishes with no result set. If terms are accepted and the
     * status is "cancelled", the model advances and the result is RESULT_OK with "result" set to
     * "cancelled". Any other case, including every status when terms are not accepted, skips
     * navigateNext and returns RESULT_OK with the status under "result".
     */
    override fun showError(status: String) {
        if (getViewModel().isTermsAccepted() && status.equals("success")) {
            getViewModel().navigateNext()
            this.finish()

        } else if (getViewModel().isTermsAccepted() && status.equals("cancelled")) {
            getViewModel().navigateNext()
            val resultIntent = Intent()
            resultIntent.putExtra("result", status)
            setResult(Activity.RESULT_OK, resultIntent)
            this.finish()
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra("result", status)
            setResult(Activity.RESULT_OK, resultIntent)
            this.finish()
        }
    }

    fun scrollToPage(pageIndex: Int, smoothScroll: Boolean){
        KeyboardUtils.hideKeyboard(this)
        // With no pager only the keyboard is hidden.
        viewPager?.setCurrentItem(pageIndex, smoothScroll)
    }

}
