/*
 * Shows the saved favorite destinations and sends a tapped one either to a home or work category
 * search or back to the route planner. The host passes route-planning context (waypoints, waypoint
 * index, plan ids, attributes, intent flag) through the setters, and returnSelectedDestination
 * copies all of it into the route-plan Intent. View references are looked up only on attach. Until
 * then the show and loader methods change nothing on screen. Loading and deleting favorites go
 * through the FavoriteSearchViewModel named by getCardViewModelClass.
 */
package org.valmedex.service.nci.srpinhouse.view.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchDestinationsAdapter
import app.charger.FavoriteSearchViewModel
import resources.R
import app.routeplanner.DestinationSearchListener
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.core.view.viewgroup.BaseViewGroup
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem
import org.valmedex.service.nci.srpinhouse.view.activity.SearchDestinationActivity

/**
 * This class represents a ViewGroup for displaying a list of favorite search destinations.
 * </p>
 * It handles the UI interactions and data binding for displaying favorites.
 */
class FavoriteViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseViewGroup(context, attrs), ScreenContract, DestinationSearchListener {

    /**
     * Null until setIndex is called; it is forwarded as waypoint_index either way.
     */
    private var waypointIndex: Int? = null
    /**
     * setDestinationList stores the caller's list itself, so later changes the caller makes show
     * up in the waypoints_list extra.
     */
    private var waypoints = arrayListOf<ScheduledRouteDestination>()
    /**
     * A default-constructed instance is sent as route_plan_attributes when setRoutePlanAttributes
     * is never called.
     */
    private var routePlanAttributes = DepartureArrivalAttributes()
    /**
     * Both plan ids stay null until their setters run and are forwarded whether set or not.
     */
    private var savedRoutePlanId: Int? = null
    private var scheduledRoutePlanId: String? = null
    private var hasIntentDetail: Boolean = false

    private var adapter: SearchDestinationsAdapter? = null
    private var emptyStateLayout: ConstraintLayout? = null
    private var loadingStateLayout: ConstraintLayout? = null
    private var loaderView: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var messageText: MaterialTextView? = null
    private var actionButton: AppMaterialButton? = null

    /**
     * Builds the route-plan Intent through Henson, adds the tapped item and every piece of route
     * context held in the fields above, starts it and finishes the host. The view's context must
     * be that Activity, because both calls cast it.
     */
    private fun returnSelectedDestination(searchDestinationItem: SearchDestinationItem) {
        // Process a selected destination from the list
        Henson.with(context).gotoRoutePlan().build().apply {
            putExtra("selected_destination", searchDestinationItem.name)
            putExtra("selected_destination_address", searchDestinationItem.address)
            putExtra(
                "selected_destination_lat_lng", searchDestinationItem.location.toLatLong()
            )
            // Favorites also forward the item's zenrinPoiId, under the key spotId.
            putExtra("spotId", searchDestinationItem.zenrinPoiId)
            putExtra("waypoint_index", waypointIndex)
            putExtra("saved_route_id", savedRoutePlanId)
            putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
            putParcelableArrayListExtra(
                "waypoints_list",
                waypoints
            )
            putExtra(
                "route_plan_attributes",
                routePlanAttributes
            )
            putExtra("has_intent_option", hasIntentDetail)
            // Assigning flags replaces any flags the builder set. FLAG_ACTIVITY_FORWARD_RESULT
            // hands the host's result target to the route-plan activity, so its result reaches
            // whatever started the host, which finishes next.
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            (context as Activity).startActivity(this)
            (context as Activity).finish()
        }
    }

    /**
     * Runs on every attach, so re-attaching repeats the lookups and replaces the button's click
     * listener rather than adding another.
     */
    private fun initializeViews() {
        emptyStateLayout = findViewById(R.id.empty_state_layout)
        loadingStateLayout = findViewById(R.id.loading_state_layout)
        loaderView = findViewById(R.id.progressLoader)
        recyclerView = findViewById(R.id.rv_favorites)
        messageText = findViewById(R.id.supporting_text)
        actionButton = findViewById(R.id.action_button)
        actionButton?.setOnClickListener {
            model.loadFavorites()
        }
    }

    /**
     * The model getter assumes viewModel has this class and casts to it.
     */
    override fun getCardViewModelClass(): Class<*> = FavoriteSearchViewModel::class.java

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()
    }

    /**
     * Retrieves the associated FavoriteSearchViewModel.
     */
    private val model: FavoriteSearchViewModel
        get() {
            // Throws ClassCastException if viewModel is not the FavoriteSearchViewModel named by
            // cardViewModelClass.
            return viewModel as FavoriteSearchViewModel
        }

    /**
     * Removes the favorite destination with the given id through the view model.
     *
     * @param id    The identifier of the destination.
     */
    override fun onDestinationQueryChanged(id: String) {
        model.deleteFavorite(id)
    }

    override fun onDestinationSelected(searchDestinationItem: SearchDestinationItem) {
        // In categories mode the item becomes a category search: isHome true gives "home", while
        // false or null gives "work". Any other navigationType returns the item to the route
        // planner.
        if (SearchDestinationActivity.navigationType == "categories") {
            val categoryType = if (SearchDestinationActivity.isHome == true) "home" else "work"
            model.searchCategory(searchDestinationItem, categoryType)
        } else {
            returnSelectedDestination(searchDestinationItem)
        }
    }

    /**
     * Callback triggered when a MyPlace item is selected.
     * </p>
     * Processes the selected MyPlace item.
     *
     * @param myPlaceData The selected MyPlace item.
     */
    fun onMyPlaceSelected(myPlaceData: MyPlaceAttributes) {
        // The result goes to the application's current activity, not to this view's context. With
        // no current activity, both calls are skipped and nothing is returned.
        val returnIntent = Intent()
        NCIApplication.getInstance().getCurrentActivity()?.setResult(Activity.RESULT_OK, returnIntent)
        returnIntent.putExtra("selected_category_name", myPlaceData.name)
        returnIntent.putExtra("selected_category_address", myPlaceData.address)
        returnIntent.putExtra("selected_category_details", myPlaceData)

        NCIApplication.getInstance().getCurrentActivity()?.finish()
    }

    /**
     * Rewrites the empty-state message each time and leaves the loader frame as it is.
     */
    fun showEmptyState() {
        recyclerView?.visibility = GONE
        loadingStateLayout?.visibility = GONE
        emptyStateLayout?.visibility = VISIBLE
        messageText?.text = NCIApplication.getStringResource(R.string.nci_add_favorites_here)
    }

    fun showLoadingState() {
        loadingStateLayout?.visibility = VISIBLE
        recyclerView?.visibility = GONE
        emptyStateLayout?.visibility = GONE
    }

    /**
     * Creates a new layout manager and adapter on every call, passing false as the adapter's last
     * argument. An empty list still shows the empty recycler; switching to showEmptyState is left
     * to the caller.
     */
    fun showFavorites(favoritesList: List<SearchDestinationItem>) {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = SearchDestinationsAdapter(
            this, favoritesList, false
        )
        recyclerView?.adapter = adapter
        recyclerView?.visibility = VISIBLE
        emptyStateLayout?.visibility = GONE
        loadingStateLayout?.visibility = GONE
    }

    fun setDestinationList(destinationsList: ArrayList<ScheduledRouteDestination>) {
        waypoints = destinationsList
    }

    fun setHasIntentDetail(hasIntent: Boolean) {
        hasIntentDetail = hasIntent
    }

    fun setIndex(index: Int) {
        waypointIndex = index
    }

    fun setRoutePlanAttributes(routePlanAttributes: DepartureArrivalAttributes) {
        this.routePlanAttributes = routePlanAttributes
    }

    fun setRoutePlanId(id: Int) {
        savedRoutePlanId = id
    }

    fun setScheduledRoutePlanId(id: String) {
        scheduledRoutePlanId = id
    }

    /**
     * None of the three state methods touch this frame, so it is shown and hidden only here.
     */
    fun showLoader(show: Boolean) {
        if (show) {
            loaderView?.visibility = VISIBLE
        } else {
            loaderView?.visibility = GONE
        }
    }
}
