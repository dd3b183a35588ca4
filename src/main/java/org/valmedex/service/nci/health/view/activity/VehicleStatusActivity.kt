/*
 * Shows a two-page vehicle status screen in a ViewPager. The page shown comes from intent extras,
 * from the issue count passed to updateTabHealthStatus, from tab clicks, or from the page kept
 * across a pull-to-refresh. getContentLayout creates the binding and the pull-refresh addon that
 * every later method reads, and onCreate then runs the setup steps in order. startRefresh saves
 * the current page and sets a flag, and the next updateTabHealthStatus restores that page once and
 * clears the flag. A hideable bottom sheet turns pull-to-refresh off while it is shown and back on
 * when it reports STATE_HIDDEN, and the companion flag mirrors that state.
 */
package org.valmedex.service.nci.health.view.activity

import org.greenrobot.eventbus.EventBus
import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.PagerScreenBinding
import app.bottomsheet.BottomSheetLockEvent
import app.bottomnavigation.BottomNavigationAddon
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.garritix.view.setViewVisible
import org.valmedex.service.nci.health.model.HealthStatus
import org.valmedex.service.nci.health.model.VehicleStatus
import org.valmedex.service.nci.health.viewmodel.activity.IVehicleHealthActivityModel
import org.valmedex.service.nci.health.viewmodel.activity.VehicleStatusActivityModel
import refresh.PullRefreshAddon
import refresh.RefreshAddon
import refresh.RefreshListener
import resources.R
import app.ui.DimensionScaler

class VehicleStatusActivity : BaseToolBarActivity(), IVehicleHealthActivity,
    RefreshListener, View.OnClickListener {
    private lateinit var activityVehicleStatusBinding: PagerScreenBinding
    private lateinit var nViewModelAddon: ViewModelAddon
    private var pagesAdapter: VehicleHealthPageAdapter? = null
    private lateinit var refreshAddon: RefreshAddon
    private lateinit var sheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private var llHsErrorLayout: LinearLayout? = null
    private var nsHealth: NestedScrollView? = null
    /**
     * categoryKey and pushType are read from the intent extras. They are applied last in
     * updateTabHealthStatus, so they override any page chosen there.
     */
    private var categoryKey: String? = null
    /**
     * Page index saved by startRefresh. The next updateTabHealthStatus restores it and then resets
     * it to 0.
     */
    private var refreshSource = 0
    /**
     * Set true by startRefresh and cleared by the first updateTabHealthStatus after it, so only
     * one update uses refreshSource.
     */
    var isApiCallFromRefresh = false
    private var vehicle: VehicleStatus? = null
    private var pushType: String? = null

    companion object {
        /**
         * Lives in the companion object, so all instances share it. It is true from
         * expandBottomSheet until the sheet reports STATE_HIDDEN.
         */
        var isBottomSheetAvailable = false
    }

    /**
     * Creates the binding that every other method reads. The refresh addon wraps linearContainer
     * and reports pulls back to startRefresh through this listener.
     */
    override fun getContentLayout(): View {
        activityVehicleStatusBinding =
            PagerScreenBinding.inflate(layoutInflater)

        val  rootView = activityVehicleStatusBinding.linearContainer
        refreshAddon = PullRefreshAddon(this, rootView)
        addAddOn(refreshAddon)
        refreshAddon.addRefreshListener(this)
        return activityVehicleStatusBinding.root
    }

    /**
     * Undoes the addRefreshListener call made in getContentLayout.
     */
    override fun onAddonClear() {
        refreshAddon.removeRefreshListener(this)
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.NO_LOG
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 11021974))
        nViewModelAddon =
            object : ViewModelAddon(VehicleStatusActivityModel::class.java) {
                override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
                    return null
                }
            }
        // getVehiclehealthActivityModel later reads the model back from this addon using the same
        // class.
        addAddOn(nViewModelAddon)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters. The sheet setup assigns the lateinit sheetBehavior, which the back
        // callback reads, so backPressed comes last.
        super.onCreate(savedInstanceState)
        llHsErrorLayout = findViewById(R.id.layoutError)
        nsHealth = findViewById(R.id.expandableHeaderScrollView)
        getIntentValues()
        initializeViews()
        initializeAdapter()
        initBottomSheet()
        backPressed()
    }

    private fun backPressed() {

        onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While the sheet is shown, back passes STATE_HIDDEN to it instead of
                    // finishing. The sheet then reports STATE_HIDDEN, so the next back
                    // press finishes the activity.
                    if (sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN){
                        val bottomSheetLL = activityVehicleStatusBinding.progressHeader.container
                        // BottomSheetBehavior.from returns the behavior attached to the same
                        // container, so this hides the same sheet that the field refers to.
                        val sheetBehavior = BottomSheetBehavior.from(bottomSheetLL)
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    }else{
                        this@VehicleStatusActivity.finish()
                    }

                }
            })
    }

    /**
     * The home (up) arrow goes through the same dispatcher, so it also hides an open sheet before
     * finishing. Every item is reported as handled.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    private fun getIntentValues() {
        // A missing extra goes through toString and becomes the text "null", not a null reference.
        categoryKey = intent?.extras?.getString("categoryKey").toString()
        pushType = intent?.extras?.getString("pushType").toString()
    }

    private fun getVehiclehealthActivityModel(): IVehicleHealthActivityModel {
        return nViewModelAddon.getModel(VehicleStatusActivityModel::class.java) as IVehicleHealthActivityModel
    }

    private fun initializeViews() {
        // If the current vehicle should not show health content, the content layout is hidden and
        // the pager is moved to page 0. A null vehicle leaves the content visible.
        val vehicleStatus = NCIApplication.getInstance().getCurrentVehicle()
        if (vehicleStatus != null && !vehicleStatus.shouldDisplayHealthCardAndContent()) {
            activityVehicleStatusBinding.contentLayout.visibility = View.GONE
            activityVehicleStatusBinding.pager.setCurrentItem(0, true)
        } else {
            activityVehicleStatusBinding.contentLayout.visibility = View.VISIBLE
        }
        activityVehicleStatusBinding.tabSubtitle.setOnClickListener(this)
        activityVehicleStatusBinding.tabTitle.setOnClickListener(this)

        val binding = activityVehicleStatusBinding
        binding.pager.setBackgroundColor(ContextCompat.getColor(this, R.color.pagerBackground))
        binding.pagerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.pagerContainerBackground))


        // Colours follow the position passed to onPageScrolled, which is the left page of the pair
        // being shown. While dragging from page 0 toward page 1, position stays 0 until the swipe
        // settles, so tabSubtitle stays active until then.
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 0) {
                    binding.tabSubtitle.setTextColor(
                        getColorFromResource(R.attr.activeTabText)
                    )
                    binding.tabTitle.setTextColor(ContextCompat.getColor(this@VehicleStatusActivity, R.color.inactiveTabText))
                    binding.dividerC.visibility  = View.INVISIBLE
                    binding.dividerD.visibility = View.VISIBLE
                } else {
                    binding.tabSubtitle.setTextColor(ContextCompat.getColor(this@VehicleStatusActivity, R.color.inactiveTabText))
                    binding.tabTitle.setTextColor(
                        getColorFromResource(
                            R.attr.activeTabText
                        )
                    )
                    binding.dividerD.visibility  = View.INVISIBLE
                    binding.dividerC.visibility = View.VISIBLE
                }
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

        })
    }

    /**
     * Resolves a theme attribute, following references. The returned data is the colour integer
     * when the attribute resolves to a plain colour.
     */
    fun getColorFromResource(attrColor: Int): Int {
        val typedValue = TypedValue()
        val theme: Resources.Theme = theme
        theme.resolveAttribute(attrColor, typedValue, true)
        return typedValue.data
    }

    private fun initializeAdapter() {
        val binding = activityVehicleStatusBinding

        pagesAdapter =
            VehicleHealthPageAdapter(this)
        activityVehicleStatusBinding.pager.setAdapter(pagesAdapter)

        // getStringExtra gives null when the extra is absent, which stands as "null", so the check
        // below means "no ruleKey was passed".
        val intentValue =  intent.getStringExtra("ruleKey") ?: "null"

        // The battery-low, battery-high and park-failure keys open page 0, and any other key opens
        // page 1. Without a key the pager keeps its current page.
        if (intentValue != "null"){
            if (TextUtils.equals(intentValue, "battery.low.level.alert") || TextUtils.equals(intentValue,
                    "battery.high.level.alert") || TextUtils.equals(intentValue, "park.failure")){
                binding.pager.setCurrentItem(0, true)
            }else{
                binding.pager.setCurrentItem(1, true)
            }
        }
    }

    override fun updateSecurityHealthIssue(healthStatus: HealthStatus) {
    }

    /**
     * After a refresh, the saved page is restored and the dividers are left as they are. Otherwise
     * issueStatus decides: 1 shows dividerA and opens page 1; 2 shows dividerB and opens page 0; 3
     * shows both and opens page 0; any other value hides both and keeps the page. The category or
     * push checks run last and win. For example, a refresh from page 1 with categoryKey
     * "statusreminder" ends on page 0.
     */
    override fun updateTabHealthStatus(issueStatus: Int, vehicleStatus: VehicleStatus?) {
        val binding = activityVehicleStatusBinding
        val refreshTabCount = issueStatus
        this.vehicle = vehicleStatus
        // Every call here counts as success: the health scroll view is shown and the error layout
        // is hidden.
        updateViewVisibility(true)

        if (this.isApiCallFromRefresh) {
            binding.pager.setCurrentItem(this.refreshSource, true)
            this.refreshSource = 0
            this.isApiCallFromRefresh = false
        } else {
            when (refreshTabCount) {
                1 -> {
                    binding.dividerA.visibility = View.VISIBLE
                    binding.dividerB.visibility = View.INVISIBLE
                    binding.pager.setCurrentItem(1, true)
                }
                2 -> {
                    binding.dividerB.visibility = View.VISIBLE
                    binding.dividerA.visibility = View.INVISIBLE
                    binding.pager.setCurrentItem(0, true)
                }
                3 -> {
                    binding.dividerA.visibility = View.VISIBLE
                    binding.dividerB.visibility = View.VISIBLE
                    binding.pager.setCurrentItem(0, true)
                }
                else -> {
                    binding.dividerB.visibility = View.INVISIBLE
                    binding.dividerA.visibility = View.INVISIBLE
                }
            }
        }
        if (categoryKey != null) {
            if (categoryKey == "maintenance" || pushType == "maintenance") {
                binding.pager.setCurrentItem(1, true)
            } else if (categoryKey == "statusreminder" || pushType == "statusreminder") {
                binding.pager.setCurrentItem(0, true)
            }
        }
    }

    private fun initBottomSheet() {
        // The sheet starts hidden, hideable and not draggable. It therefore opens only through
        // expandBottomSheet and closes only by code, the separator tap or the downward swipe
        // below.
        val binding = activityVehicleStatusBinding
        val bottomSheetLL = binding.progressHeader.container
        val header = binding.progressHeader
        sheetBehavior = BottomSheetBehavior.from(bottomSheetLL)
        sheetBehavior.setHideable(true)
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        sheetBehavior.setDraggable(false)
        header.switch2.setOnCheckedChangeListener { _: CompoundButton, _: Boolean ->
            if (header.switch2.isPressed) {
                val handler = Handler(Looper.getMainLooper())
                // Runs on the main looper after 500 ms, then hides the sheet and posts
                // BottomSheetLockEvent with isLockPerformed = true.
                handler.postDelayed({
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    val event = BottomSheetLockEvent(isLockPerformed = true)
                    EventBus.getDefault().post(event)
                }, 500)
            }
        }

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // On hide, this restores what expandBottomSheet turned off: refresh is enabled
                // again and the separator overlay is removed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    isBottomSheetAvailable = false
                    refreshAddon.setRefreshEnabled(true)
                    activityVehicleStatusBinding.separatorView.visibility = View.GONE
                }
            }
        })

        binding.separatorView.setOnClickListener {
            it.visibility = View.GONE
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }

        // Captured by the touch listener's closure, so ACTION_DOWN and ACTION_UP share it.
        var lastY = 0f
        bottomSheetLL.setOnTouchListener{ view, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN ->{
                    view.performClick()
                    lastY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    view.performClick()
                    // Get the new y position
                    val newYPosition = event.rawY
                    // Screen y grows downward, so a positive delta is a downward swipe. For
                    // example, down at 800 and up at 860 gives 60 and hides the sheet, while an
                    // upward swipe leaves it open.
                    val deltaY = newYPosition - lastY
                    if (deltaY > 0) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    }

                }
            }
            // Returning true consumes ACTION_DOWN, which is needed for the matching ACTION_UP to
            // reach this listener.
            true
        }
    }

    /**
     * Turns off pull-to-refresh, shows the separator overlay (tapping it hides the sheet), resets
     * the switch to unchecked and sets the title. Collapsing then shows the sheet at the peek
     * height.
     */
    override fun expandBottomSheet() {
        val binding = activityVehicleStatusBinding
        val header = binding.progressHeader
        isBottomSheetAvailable = true
        binding.separatorView.visibility = View.VISIBLE
        refreshAddon.setRefreshEnabled(false)
        binding.coordinator.bringToFront()
        header.relativeLayout.visibility = View.GONE
        header.linearLayout.visibility = View.VISIBLE
        header.icon2.visibility = View.GONE
        header.icon1.visibility = View.VISIBLE
        header.switch2.setThumbDrawable(ContextCompat.getDrawable(this, R.drawable.switchThumb))
        val resources: Resources = resources
        // The peek height sets how much of the sheet the collapsed state shows.
        sheetBehavior.setPeekHeight(DimensionScaler.instance.scaleForLocale(450, resources))
        header.switch2.setChecked(false)
        header.text3.text = getString(R.string.bottomSheetTitle)
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Maps view ids to pages, and other ids do nothing. Each switch logs the matching analytics
     * screen without the second flag.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.securityTab -> {
                activityVehicleStatusBinding.pager.setCurrentItem(0, true)
                AnalyticsTracker.logScreen(AnalyticsScreen.VEHICLE_SECURITY, false)
            }
            R.id.healthTab -> {
                activityVehicleStatusBinding.pager.setCurrentItem(1, true)
                AnalyticsTracker.logScreen(AnalyticsScreen.HEALTH, false)
            }
        }
    }

    /**
     * true shows the health scroll view and hides the error layout, and false does the reverse.
     * Views that were not found are skipped.
     */
    private fun updateViewVisibility(isHealthStatusAvailable: Boolean) {
        nsHealth?.let { setViewVisible(it, isHealthStatusAvailable) }
        llHsErrorLayout?.let { setViewVisible(it, !isHealthStatusAvailable) }
    }

    override fun showLoader(show: Boolean) {
        if (show) {
            activityVehicleStatusBinding.progressBar.visibility = View.VISIBLE
        } else {
            activityVehicleStatusBinding.progressBar.visibility = View.GONE
            refreshAddon.finishRefresh(this)
        }
    }

    override fun updateHealthStatusError() {
        updateViewVisibility(false)
    }

    override fun attachedToAddon(addon: RefreshAddon?) {
        // Replaces the field with the addon that attached, and keeps the current one when null.
        addon?.let { refreshAddon = it }
    }

    override fun startRefresh() {
        // Saves the current page so the next updateTabHealthStatus returns to it instead of
        // choosing a page by issue count.
        getVehiclehealthActivityModel().pullDownRefresh()
        refreshSource = activityVehicleStatusBinding.pager.getCurrentItem()
        isApiCallFromRefresh = true
    }

    override fun isNavigationViewVisible(): Boolean {
        return false
    }

    override fun isDisconnectionMenuVisible(): Boolean {
        return false
    }
}
