/*
 * Lets the user pick a route destination and hands the choice, along with the route state it was
 * started with, to the next screen. onCreate reads the launch extras first, because view setup,
 * the pager adapter and the calendar prefill all read the fields that step fills. A three-page
 * ViewPager is driven by three tab labels: scrolling recolors the labels, and selecting a page
 * logs an analytics tap. Presenter callbacks then start a route plan, category or place detail
 * screen, each given the same route extras by applyRouteExtras, and most of them finish this
 * screen. navigationType and isHome sit in the companion object, so every instance shares them.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import analytics3.AnalyticsScreen
import app.adapter.SearchCategoriesAdapter
import app.bottomnavigation.BottomNavigationAddon
import app.charger.SearchDestinationPresenter
import app.charger.SearchDestinationView
import app.dialog3.DialogController
import app.location2.LatLngGeocoder
import app.location3.LocationItem
import app.logging.NciLog
import resources.R
import app.routeplanner.CategoryListener
import app.routeplanner2.RoutePlanPagerAdapter
import app.schedule.ScheduleDateUtils
import app.tracking.ButtonEvents
import app.ui.binding.SearchLocationBinding
import app.util.DateTimeUtils
import app.util.KeyboardUtils
import app.viewmodel.addon.ViewModelAddon
import charging.ui.SrpPlacesView
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.searchlocation.model.AbstractGoogleLocationItem
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.smartrouteplanner.model.CalendarEvent
import org.valmedex.service.nci.srpinhouse.model.CategoryType
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.DestinationLocation
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.model.SearchCategory
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem

/**
 * Search Destination screen
 *
 * Allows users to search for or select a destination.
 */
class SearchDestinationActivity: BaseToolBarActivity(), SrpPlacesView,
    View.OnClickListener,
    CategoryListener,
    DialogController {

    /**
     * Assigned in getContentLayout; every view here is reached through it, so nothing may touch it
     * before that inflation.
     */
    private lateinit var binding: SearchLocationBinding
    private lateinit var adapter: RoutePlanPagerAdapter
    private lateinit var viewModelAddon: ViewModelAddon
    /**
     * Set only by onCategorySelected; launchSetCategoryActivity reads it, so a category must be
     * chosen before that callback runs or the lateinit read throws.
     */
    private lateinit var selectedCategory: String
    /**
     * Found by id in initializeViews; until then the null-safe calls in onClick and
     * initializeAdapter do nothing.
     */
    private var viewPager: ViewPager? = null
    private var categoryAdapter: SearchCategoriesAdapter? = null
    private var userLocation: LatLng? = null
    private var calendarEvent: CalendarEvent? = null
    /**
     * Read from the launch intent, -1 when absent, and forwarded unchanged by applyRouteExtras.
     */
    private var waypointIndex: Int? = null
    private var isWaypoint: Boolean = false
    /**
     * 0 when the launch intent has no saved route id.
     */
    private var savedRouteId: Int? = null
    private var scheduledRoutePlanId: String? = null
    private var hasIntentOption: Boolean = false
    /**
     * Waypoints received at launch, empty when there are none; the back handler uses its size to
     * choose between returning to the route plan and simply finishing.
     */
    private var waypoints: List<ScheduledRouteDestination> = mutableListOf()
    /**
     * Route timing passed between screens; fillArrivalFromCalendarEvent may rewrite it before
     * initializeAdapter and applyRouteExtras hand the same object on.
     */
    private var routePlanAttributes: DepartureArrivalAttributes = DepartureArrivalAttributes()
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started; only the categories branch of openPlaceDetails launches
     * through it.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    /**
     * Looks the presenter up through viewModelAddon on every access and casts it, so it is usable
     * only after initializeAddons has assigned that addon.
     */
    private val viewModel: SearchDestinationView
        get() {
            val model = viewModelAddon.getModel(SearchDestinationPresenter::class.java)
            return model as SearchDestinationView
        }

    override fun showMessage(searchedValue: String, numberOfResults: Int) {
    }

    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.ROUTE_SEARCH_DESTINATION

    override fun getContentLayout(): View {
        this.binding = SearchLocationBinding.inflate(this.layoutInflater)
        return this.binding.root
    }

    /**
     * Registers the bottom navigation addon and a model addon for SearchDestinationPresenter;
     * viewModelAddon must be assigned here because the viewModel getter depends on it.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        addAddOn(BottomNavigationAddon(this, 8112008))
        val modelClasses = arrayOf<Class<*>?>(SearchDestinationPresenter::class.java)
        viewModelAddon = SearchDestinationViewModelAddon(modelClasses)
        addAddOn(viewModelAddon)
    }

    override fun hasData(): Boolean = false

    fun onSearchLocationError(isErrorOnSearchLocation: Boolean) {
    }

    /**
     * Maps the three tab labels to pager pages 0, 1 and 2; only the jump to the third page is
     * unanimated, and a null view or any other id is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: return
        when {
            id == R.id.hintText -> viewPager?.setCurrentItem(0, true)
            id == R.id.subtitleText -> viewPager?.setCurrentItem(1, true)
            id == R.id.footerText -> viewPager?.setCurrentItem(2, false)
        }
    }

    /**
     * Branches on selectedCategory, not on the category argument: pin on map sends an explicit
     * pin_on_map extra, current location starts nothing, and any other value is passed through the
     * builder.
     */
    override fun launchSetCategoryActivity(category: String?) {
        val categoryType = selectedCategory
        when (categoryType) {
            CategoryType.PIN_ON_MAP.value -> {
                val builder =
                    Henson.with(this).gotoSetCategoryActivity()
                val intent = builder.build()
                intent.putExtra("category", "pin_on_map")
                intent.putExtra("is_waypoint", isWaypoint)

                applyRouteExtras(intent)

                startActivity(intent)
            }

            CategoryType.CURRENT_LOCATION.value -> {
                return
            }

            else -> {
                val builder =
                    Henson.with(this).gotoSetCategoryActivity()
                val intent = builder.category(selectedCategory).build()
                intent.putExtra("is_waypoint", isWaypoint)

                applyRouteExtras(intent)

                startActivity(intent)
            }
        }
    }

    /**
     * Stores the category value before asking the presenter to show it, so a later
     * launchSetCategoryActivity sees this choice.
     */
    override fun onCategorySelected(category: SearchCategory) {
        this.selectedCategory = category.categoryType.value
        viewModel.showCategory(category)
    }

    /**
     * getIntentValues runs first because the later steps read the fields it fills, and
     * initializeViews must precede initializeAdapter because it finds viewPager; otherwise the
     * adapter would never be attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentValues()
        initializeViews()
        initializeAdapter()
        setupCategoryList()
        showUserLocation()
        registerBackHandler()
    }

    private fun registerBackHandler() {
        // The callback is always enabled, so it handles every back press, including the one the
        // header image sends through the dispatcher.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // For example, with two waypoints, back reopens the route plan carrying the route
                // extras; with zero or one, it just closes this screen.
                if (waypoints.size > 1) returnToCategories() else finish()
            }
        })
    }

    private fun getIntentValues() {
        IntentCompat.getParcelableExtra(intent, "user_location", LatLng::class.java)?.let {
            this.userLocation = it
        }
        // The template turns a missing extra into the text null rather than rootPage, so no
        // navigation mode matches; the value lands in the shared companion field.
        navigationType = "${intent.getStringExtra("navigation_type")}"
        // Stored in the companion object, so the most recently created instance decides what every
        // reader sees; a missing extra gives false.
        isHome = intent?.getBooleanExtra("is_home", false)
        isFromCalendar = intent?.getBooleanExtra("is_from_calendar", false)
        waypointIndex = intent?.getIntExtra("waypoint_index", -1)
        savedRouteId = intent.getIntExtra("saved_route_id", 0)
        scheduledRoutePlanId = intent.getStringExtra("scheduled_route_plan_id")
        hasIntentOption = intent.getBooleanExtra("has_intent_option", false)
        isWaypoint = intent?.getBooleanExtra("is_waypoint", false) == true
        // A missing list becomes an empty one, so waypoints is never null.
        waypoints = IntentCompat.getParcelableArrayListExtra(intent, "waypoints_list", ScheduledRouteDestination::class.java)?.toList() ?: mutableListOf()
        routePlanAttributes = IntentCompat.getParcelableExtra(intent, "route_plan_attributes", DepartureArrivalAttributes::class.java) ?: DepartureArrivalAttributes()
        NciLog.warn("SearchDestinationActivity", "routePlanAttributes.estimatedTimeOfDeparture = ${routePlanAttributes.estimatedTimeOfDeparture}")
        NciLog.warn("SearchDestinationActivity", "routePlanAttributes.estimatedTimeOfArrival = ${routePlanAttributes.estimatedTimeOfArrival}")
        // The calendar event is read only on this path, and before fillArrivalFromCalendarEvent,
        // which depends on it.
        if (isFromCalendar == true) {
            calendarEvent =
                IntentCompat.getParcelableExtra(intent, "srp_calendar_event", CalendarEvent::class.java)
            fillArrivalFromCalendarEvent()
        }
    }

    /**
     * Fills the arrival date and time of the route plan from the calendar event start time,
     * or sets the current time as departure when the start time is rejected.
     */
    private fun fillArrivalFromCalendarEvent() {
        // When the event has no start time, needsCurrentTime is false and a null string reaches
        // the conversion; any exception in this block is only logged, keeping whatever fields were
        // assigned before it.
        try {
            // The same pattern string is passed to convertToIsoWithOffset below, so both must
            // change together; Locale.ENGLISH keeps month names independent of the device
            // language.
            val dateFormatter = SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH)
            val departureStrDateTime =
                calendarEvent?.eventStartTime?.let { dateFormatter.format(it) }

            // For an event that has already started, departure becomes now in UTC and arrivalFlag
            // false; for a future one, arrival becomes the event start with offset, followed by
            // date, time and arrivalFlag true.
            val needsCurrentTime =
                departureStrDateTime != null && ScheduleDateUtils.isPastDate(departureStrDateTime)

            if (needsCurrentTime) {
                routePlanAttributes.estimatedTimeOfDeparture =
                    DateTimeUtils.currentUtcTimestamp("yyyy-MM-dd'T'HH:mm:ssXXX")
                routePlanAttributes.arrivalFlag = false
                // Returning here leaves arrivalDate, arrivalTime and estimatedTimeOfArrival as
                // they came in.
                return
            } else {
                routePlanAttributes.estimatedTimeOfArrival =
                    DateTimeUtils.convertToIsoWithOffset(departureStrDateTime, "MMM dd, yyyy h:mm:ss a")
            }
            routePlanAttributes.arrivalDate = DateTimeUtils.toSlashDateKeepZone(routePlanAttributes.estimatedTimeOfArrival)
            // A null arrival here throws, which the catch below only logs.
            routePlanAttributes.arrivalTime =
                DateTimeUtils.formatTimeHourMinute(routePlanAttributes.estimatedTimeOfArrival!!, false)
            routePlanAttributes.arrivalFlag = true
        } catch (e: Exception) {
            NciLog.warn("SearchDestinationActivity", "Exception = $e")
        }
    }

    private fun initializeAdapter() {
        // Hands the pager's pages a copy of waypoints as an ArrayList, plus the possibly updated
        // routePlanAttributes.
        adapter =
            RoutePlanPagerAdapter(this, waypointIndex, savedRouteId, scheduledRoutePlanId, hasIntentOption, ArrayList(waypoints), routePlanAttributes)
        viewPager?.adapter = adapter
    }

    private fun initializeViews() {
        val isCategories = navigationType == "categories"
        // Categories mode hides the horizontal category row; any other mode, including a missing
        // one, shows it.
        if (isCategories) binding.recyclerView.visibility = View.GONE else binding.recyclerView.visibility = View.VISIBLE
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.screenBackground))
        // Found by id rather than through binding; null if the inflated layout lacks this id.
        viewPager = findViewById(R.id.search_layout_pager)
        binding.hintText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.footerText.setOnClickListener(this)
        binding.locationBox.setListener(this)
        // Runs after the listeners are set and relies on calendarEvent and userLocation from
        // getIntentValues.
        restoreCalendarLocation()
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                   position: Int,
                   positionOffset: Float,
                   positionOffsetPixels: Int,
            ) {
                // Called repeatedly while a page is dragged, so the highlight is applied on every
                // scroll callback; the analytics event is logged once per page change below.
                when (position) {
                    // Position is the leftmost visible page: page 0 lights hintText, page 1
                    // subtitleText and any later page footerText, the same labels onClick maps to
                    // those pages, despite the helper names.
                    0 -> {
                        highlightSecondTab()
                    }

                    1 -> {
                        highlightFirstTab()
                    }

                    else -> {
                        highlightThirdTab()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    // Each settled page logs one tap event: 0 recent, 1 favourites, any other
                    // saved route.
                    0 -> ButtonEvents.logRecentTap(this@SearchDestinationActivity.getScreenName())
                    1 -> ButtonEvents.logFavouritesTap(this@SearchDestinationActivity.getScreenName())
                    else -> ButtonEvents.logSavedRouteTap(this@SearchDestinationActivity.getScreenName())
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Focuses the search box and opens the keyboard so typing can start at once.
        binding.locationBox.requestFocus()
        KeyboardUtils.showKeyboard(binding.locationBox)


        binding.imageView.setOnClickListener {
            // Goes through the dispatcher so the back handler's waypoint rule applies to this
            // button as well.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * A location from the launch intent is used directly; otherwise the last known device location
     * is requested.
     */
    private fun showUserLocation() {
        if (userLocation != null) {
            binding.locationBox.setUserLocation(userLocation)
        } else {
            requestCurrentLocation()
        }
    }

    private fun setupCategoryList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // Needs the presenter, so it must run after initializeAddons; the items come from
        // getDestinations and are shown in a horizontal list.
        categoryAdapter = SearchCategoriesAdapter(this, viewModel.getDestinations(), getScreenName())
        binding.recyclerView.adapter = categoryAdapter
    }

    private fun restoreCalendarLocation() {
        // Only a location passed in the launch intent counts here, since requestCurrentLocation
        // runs later in onCreate and never stores into userLocation; without it, the presenter is
        // not told about the event.
        if (isFromCalendar == true) {
            binding.locationBox.setText(calendarEvent?.eventLocation)
            binding.locationBox.dismissDropDown()
            calendarEvent?.eventLocation?.let {
                // Places the cursor after the prefilled location text.
                binding.locationBox.setSelection(it.length)
            }
            userLocation?.let { location ->
                calendarEvent?.let {
                    viewModel.showCalendarEvent(it, location)
                }
            }
        }
    }

    override fun setListener(locationItem: LocationItem?) {
        // Shows the chosen address and closes the suggestions; only Google items carry a placeId,
        // so other items trigger no presenter call.
        binding.locationBox.clearSuggestions()
        binding.locationBox.setText(locationItem?.address)
        binding.locationBox.dismissDropDown()
        if (locationItem is AbstractGoogleLocationItem) {
            viewModel.showDestinationError(locationItem.placeId)
        }
    }

    override fun clearPlaces() {
        // Starts the route plan with current location as the destination; with no userLocation,
        // the address and coordinates extras are null.
        val builder = Henson.with(this).gotoRoutePlan()
        val intent: Intent = builder.build()
        intent.putExtra("selected_destination", NCIApplication.getStringResource(R.string.currentLocation))
        val location = userLocation
        intent.putExtra(
            "selected_destination_address", location?.let {
                LatLngGeocoder.INSTANCE.reverseGeocode(it.latitude, it.longitude)
            })
        intent.putExtra(
            "selected_destination_lat_lng", userLocation
        )

        applyRouteExtras(intent)

        startActivity(intent)

        finish()
    }

    override fun clear() {}

    override fun showMyPlace(myPlace: MyPlaceAttributes ) {
        val builder = Henson.with(this).gotoRoutePlan()
        val intent: Intent = builder.build()

        // Falls back to the address when the place has no name.
        intent.putExtra("selected_destination", myPlace.name ?: myPlace.address)
        intent.putExtra("selected_destination_address", myPlace.address)
        intent.putExtra("selected_destination_lat_lng", myPlace.location?.toLatLong())

        applyRouteExtras(intent)

        startActivity(intent)

        finish()
    }

    override fun showPlaceDetails(placeDetails: PlaceDetailsModel) {
        // Categories mode turns the details into a SearchDestinationItem, using empty strings and
        // 0.0 for missing fields, and files it under home only when isHome is true, otherwise
        // under work, including when isHome is null.
        if (navigationType == "categories") {
            val typeFolder: String =
                if (isHome == true) "home" else "work"

            val placeItem = SearchDestinationItem(
                id = placeDetails.result?.id?:"",
                name = placeDetails.result?.name?:"",
                googlePlaceId = placeDetails.result?.placeId?:"",
                address = placeDetails.result?.formattedAddress?:"",
                location = DestinationLocation(placeDetails.result?.geometry?.location?.lat ?:0.0, placeDetails.result?.geometry?.location?.lng?:0.0),
                zenrinPoiId = null
            )

            viewModel.showDestinationItem(placeItem, typeFolder)
        } else {
            KeyboardUtils.hideKeyboard(this)
            // Without geometry nothing happens, and the typed text stays in the box.
            placeDetails.result?.geometry?.let {
                openPlaceDetails(placeDetails)
                viewModel.showDestinationPlaceDetails(placeDetails)
                binding.locationBox.setText("")
            }
        }
    }

    private fun openPlaceDetails(placeDetails: PlaceDetailsModel)  {
        var intent: Intent
        // Categories mode opens the category detail screen; any other mode opens the general
        // detail screen marked fromSearch.
        if (navigationType == "categories") {
            val builder = Henson.with(NCIApplication.getInstance2()).gotoCategoryPlaceDetail()
            intent = builder.build()
            intent.putExtra("navigation_type", "categories")
            intent.putExtra("is_home", isHome)
        } else {
            val builder = Henson.with(NCIApplication.getInstance2()).gotoPlaceDetail()
            intent = builder.build()
            intent.putExtra("navigation_type", "fromSearch")
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        intent.putExtra("destination", placeDetails)
        intent.putExtra("is_waypoint", isWaypoint)
        applyRouteExtras(intent)

        if (navigationType == "categories") {
            // Category mode expects a result back through resultLauncher; the other mode
            // starts the screen and closes this one.
            intent.flags = intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT.inv()
            resultLauncher.launch(intent)
        } else {
            startActivity(intent)
            finish()
        }
    }

    /**
     * Writes the route state under the same keys getIntentValues reads, so the next screen in this
     * flow can pass it on again.
     */
    private fun applyRouteExtras(intent: Intent) {
        intent.putExtra("waypoint_index", waypointIndex)
        intent.putExtra("saved_route_id", savedRouteId)
        intent.putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
        // Copies the list into an ArrayList, as putParcelableArrayListExtra requires; the let
        // always runs because waypoints is never null.
        waypoints.let { intent.putParcelableArrayListExtra("waypoints_list", ArrayList(it)) }
        intent.putExtra("route_plan_attributes", routePlanAttributes)
        intent.putExtra("has_intent_option", hasIntentOption)
        // setFlags replaces rather than adds, so afterwards the intent carries FORWARD_RESULT
        // alone, whatever flags were set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    }

    fun returnToCategories() {
        // Called by the back handler when there is more than one waypoint; reopens the route plan
        // with the route extras and closes this screen.
        val builder = Henson.with(this).gotoRoutePlan()
        val intent: Intent = builder.build()

        applyRouteExtras(intent)

        startActivity(intent)

        finish()
    }

    private fun returnSelectedCategory(
        name: String,
        address: String,
        myPlaceData: MyPlaceAttributes
    ) {
        // Relays the three values under the keys they arrived with, together with RESULT_OK, and
        // closes this screen.
        val returnIntent = Intent()
        setResult(RESULT_OK, returnIntent)
        returnIntent.putExtra("selected_category_name", name)
        returnIntent.putExtra("selected_category_address", address)
        returnIntent.putExtra("selected_category_details", myPlaceData)
        finish()
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Any other result code or missing data is ignored; if any of the three extras is absent,
        // the screen stays open without setting a result.
        if (result.resultCode == RESULT_OK) {
            result.data?.let { intent ->
                val name = intent.getStringExtra("selected_category_name") ?: return
                val address =
                    intent.getStringExtra("selected_category_address") ?: return
                val myPlaceData =
                    IntentCompat.getParcelableExtra(
                        intent,
                        "selected_category_details",
                        MyPlaceAttributes::class.java
                    ) ?: return
                returnSelectedCategory(name, address, myPlaceData)
            }
        }
    }

    /**
     * Each highlight helper gives one label the theme's selected color and the other two the
     * unselected color, and shows only one divider.
     */
    private fun highlightFirstTab() {
        binding.hintText.setTextColor(ContextCompat.getColor(this, R.color.tabUnselected))
        binding.footerText.setTextColor(ContextCompat.getColor(this, R.color.tabUnselected))
        binding.subtitleText.setTextColor(getColorFromResource(R.attr.tabSelectedColor))
        binding.dividerLeft.visibility = View.INVISIBLE
        binding.dividerRight.visibility = View.INVISIBLE
        binding.dividerBottom.visibility = View.VISIBLE
    }

    private fun highlightSecondTab() {
        binding.hintText.setTextColor(getColorFromResource(R.attr.tabSelectedColor))
        binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.tabUnselected))
        binding.footerText.setTextColor(ContextCompat.getColor(this, R.color.tabUnselected))
        binding.dividerBottom.visibility = View.INVISIBLE
        binding.dividerRight.visibility = View.INVISIBLE
        binding.dividerLeft.visibility = View.VISIBLE
    }

    private fun highlightThirdTab() {
        binding.footerText.setTextColor(getColorFromResource(R.attr.tabSelectedColor))
        binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.tabUnselected))
        binding.hintText.setTextColor(ContextCompat.getColor(this, R.color.tabUnselected))
        binding.dividerBottom.visibility = View.INVISIBLE
        binding.dividerLeft.visibility = View.INVISIBLE
        binding.dividerRight.visibility = View.VISIBLE
    }

    private fun requestCurrentLocation() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Either fine or coarse permission is enough; with neither, no request is made and the box
        // gets no location.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // The last known location may be null, in which case nothing is set; the result goes only
        // to the box, not to userLocation.
        fusedLocationClient.lastLocation.addOnSuccessListener(this) { location ->
            if (location != null) {
                val currentLocation = LatLng(location.latitude, location.longitude)
                binding.locationBox.setUserLocation(currentLocation)
            }
        }
    }

    /**
     * Resolves a theme attribute, following references, and returns the raw data; a fresh
     * TypedValue holds 0 if the attribute does not resolve.
     */
    fun getColorFromResource(attrColor: Int): Int {
        val value = TypedValue()
        getTheme().resolveAttribute(attrColor, value, true)
        return value.data
    }

    companion object {
        /**
         * Holds rootPage until an instance reads its launch intent; readable from outside but
         * written only by this class.
         */
        var navigationType: String = "rootPage"
            private set
        var isHome: Boolean? = null
            private set
        /**
         * Private and shared like the other two fields; read by restoreCalendarLocation and
         * getIntentValues.
         */
        private var isFromCalendar: Boolean? = null
    }
}
