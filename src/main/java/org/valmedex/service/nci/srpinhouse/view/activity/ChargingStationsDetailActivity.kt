/*
 * Shows the detail screen for one charging spot. onCreate reads the spot id from the launching
 * intent, asks ChargerDetailViewModel to load it, and observes the view model's status LiveData.
 * Each status switches which of the banner, summary and scroll containers is visible. On SUCCESS
 * the loaded DataItem goes to populateSpot, which fills the text views from the view model's
 * getters, builds the power-type list and decides how opening hours are shown. The secondary
 * button repeats the same request, so a reload comes back through the same observer.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsScreen
import app.adapter.PowerTypeAdapter
import app.bottomnavigation.BottomNavigationAddon
import app.charger.ChargerDetailViewModel
import app.charger.ui.LocationItem
import app.charger.ui.LocationResolver
import app.response.ResponseStatus
import resources.R
import openinghours.OpeningHoursAdapter
import app.ui.binding.DashboardBinding
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.srpinhouse.model.DataItem

class ChargingStationsDetailActivity : BaseToolBarActivity() {

    /**
     * Assigned only in getContentLayout; initViews and every visibility change below assume that
     * has already run.
     */
    private lateinit var activityChargingStationsDetailBinding: DashboardBinding
    lateinit var viewModel: ChargerDetailViewModel
    private var frameLayout: FrameLayout? = null
    /**
     * Holds the opening-hours list filled in updateChargersVisibility, separate from
     * chargersRecyclerView, which lists power groups.
     */
    private var recyclerView: RecyclerView? = null
    private var nameText: MaterialTextView? = null
    private var addressText: MaterialTextView? = null
    private var distanceText: MaterialTextView? = null
    private var statusText: MaterialTextView? = null
    private var fullTimeText: MaterialTextView? = null
    private var hoursText: MaterialTextView? = null
    private var typeText: MaterialTextView? = null
    private var chargersRecyclerView: RecyclerView? = null
    /**
     * Copied from the "charging_spot_id" extra and never reassigned; requestLocation reads it for
     * both the first load and every reload.
     */
    lateinit var chargingSpotId: String

    override fun getContentLayout(): View {
        activityChargingStationsDetailBinding = DashboardBinding.inflate(layoutInflater)
        return activityChargingStationsDetailBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.CHARGING_STATION_DETAIL
    }

    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        viewModel = ViewModelProvider(this).get(
            ChargerDetailViewModel::class.java
        )
        // When the extra is absent the let block is skipped and chargingSpotId stays unassigned.
        intent?.getStringExtra("charging_spot_id")?.let {
            chargingSpotId = it
        }
        // The request is sent before the observer is attached; LiveData hands its latest value to
        // an observer once it becomes active, so an early result still reaches it.
        requestLocation()
        initViews()
        observeChargingState()
    }

    private fun initViews() {

        frameLayout = findViewById(R.id.frameLayout_0)
        recyclerView = findViewById(R.id.recyclerView)

        nameText = findViewById(R.id.location_name)
        addressText = findViewById(R.id.address_value)
        distanceText = findViewById(R.id.distance_name)
        statusText = findViewById(R.id.station_status)
        fullTimeText = findViewById(R.id.full_time_text)
        hoursText = findViewById(R.id.hours)
        typeText = findViewById(R.id.type)
        chargersRecyclerView = findViewById(R.id.chargingRecyclerView)
        // The click is routed through onNavigationClick, which only re-sends the load request.
        activityChargingStationsDetailBinding.secondaryButton.setOnClickListener { onNavigationClick(this, it) }

    }

    /**
     * Re-sends the load for the current chargingSpotId; both parameters are unused beyond the
     * requestLocation call, and the new status arrives through the observer from
     * observeChargingState.
     */
    private fun onNavigationClick(activity: ChargingStationsDetailActivity, view: View) {
        activity.requestLocation()
    }

    private fun observeChargingState() {

        // Bound to this activity's lifecycle, so updates arrive only while it is at least started
        // and stop once it is destroyed.
        viewModel.getStatusLiveData().observe(this) {
            when (it.status) {
                ResponseStatus.SUCCESS -> {
                    activityChargingStationsDetailBinding.bannerFrame.visibility = View.GONE
                    activityChargingStationsDetailBinding.summaryContainer.visibility = View.GONE
                    activityChargingStationsDetailBinding.scrollContainer.visibility = View.VISIBLE
                    // The cast allows null data, in which case populateSpot still runs and every
                    // field read from the spot is null.
                    populateSpot(it.data as DataItem?)
                }

                ResponseStatus.ERROR -> {
                    activityChargingStationsDetailBinding.bannerFrame.visibility = View.GONE
                    activityChargingStationsDetailBinding.summaryContainer.visibility = View.VISIBLE
                    activityChargingStationsDetailBinding.scrollContainer.visibility = View.GONE
                }

                ResponseStatus.LOADING -> {
                    activityChargingStationsDetailBinding.bannerFrame.visibility = View.VISIBLE
                    activityChargingStationsDetailBinding.summaryContainer.visibility = View.GONE
                    activityChargingStationsDetailBinding.scrollContainer.visibility = View.GONE
                }

                else -> {
                    // Any other status shows the summary and hides the banner but leaves
                    // scrollContainer as it was.
                    activityChargingStationsDetailBinding.bannerFrame.visibility = View.GONE

                    activityChargingStationsDetailBinding.summaryContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun requestLocation() {
        // Passes the spot id together with a fixed event name string; the result is reported back
        // through the status LiveData.
        viewModel.requestLocation(chargingSpotId, "EVENT_POST_LOCATION_BY_ID_DETAIL")
    }

    private fun populateSpot(chargerSpot: DataItem?) {

        // Shows the view model's place label at once; the coroutine below later overwrites the
        // same view.
        distanceText?.text = viewModel.getPlaceLabel()

        // Resolves the label from the spot's name, address and coordinates in the background
        lifecycleScope.launch {
            val locationItem = LocationItem(
                chargerSpot?.name,
                chargerSpot?.address,
                chargerSpot?.coordinates?.latitude,
                chargerSpot?.coordinates?.longitude
            )

            val contactNumber = LocationResolver.resolve(locationItem)
            // Replaces the earlier place label with the resolved item's name; a null result clears
            // the text. The coroutine runs in lifecycleScope, so it is cancelled if the activity
            // is destroyed first.
            distanceText?.text = contactNumber?.name
        }

        typeText?.text = viewModel.getOperatorLabel()

        hoursText?.text = viewModel.getLastUpdatedText()

        // Each text view is filled from a view model getter, not from chargerSpot; only the
        // coroutine above reads the spot itself.
        addressText?.text = viewModel.getExceptionalOpeningText()
        nameText?.text = viewModel.getExceptionalClosingText()
        statusText?.text = viewModel.getAddress()

        activityChargingStationsDetailBinding.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.detailBackground
            )
        )

        // Each SUCCESS builds a fresh adapter from the current power groups, so a reload replaces
        // the list instead of appending to it.
        initChargersList()


        if (viewModel.hasExceptionalHours()) {
            activityChargingStationsDetailBinding.firstRow.visibility = View.VISIBLE
        } else {
            activityChargingStationsDetailBinding.firstRow.visibility = View.GONE
            // avatarImage hidden here can be shown again by updateChargersVisibility, which runs
            // after this block.
            activityChargingStationsDetailBinding.avatarImage.visibility = View.GONE
            activityChargingStationsDetailBinding.labelH.visibility = View.GONE
        }

        // Must run after the exceptional-hours block so its visibility changes take precedence.
        updateChargersVisibility(viewModel.isOpenTwentyFourSeven())

    }

    private fun initChargersList() {
        val adapter =
            PowerTypeAdapter(viewModel.getPowerGroups())
        chargersRecyclerView?.layoutManager = LinearLayoutManager(this)
        chargersRecyclerView?.adapter = adapter
    }

    /**
     * With 24/7 on, the fixed open_24x7 text replaces the hours list. Otherwise the footer shows
     * only if there are opening hours, and each call builds a new OpeningHoursAdapter from them.
     */
    fun updateChargersVisibility(isTwentyFourSeven: Boolean) {
        if (isTwentyFourSeven) {
            fullTimeText?.visibility = View.VISIBLE
            fullTimeText?.text = NCIApplication.getStringFromResource(R.string.open_24x7)
            recyclerView?.visibility = View.GONE
        } else {
            if (viewModel.getOpeningHours().isNotEmpty()) {

                activityChargingStationsDetailBinding.footerContainer.visibility = View.VISIBLE
                activityChargingStationsDetailBinding.avatarImage.visibility = View.VISIBLE
                fullTimeText?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
                val layoutManager = LinearLayoutManager(this)
                recyclerView?.layoutManager = layoutManager
                val adapter =
                    OpeningHoursAdapter(
                        this,
                        viewModel.getOpeningHours()
                    )
                recyclerView?.adapter = adapter
            } else {
                // With no hours, fullTimeText and the hours list keep whatever visibility they had
                // before.
                activityChargingStationsDetailBinding.footerContainer.visibility = View.GONE
            }
        }
    }

}
