/*
 * Shows the user's past destination searches and sends a tapped one either to a home or work
 * category search or back to the route planner. Route-planning context (waypoints, index, plan
 * ids, attributes, intent flag) is stored through the setters and copied into the route-plan
 * Intent when an item is chosen. Views are found on attach, so the state methods have no visible
 * effect earlier. Loading and deleting entries go through the HistorySearchViewModel named by
 * getCardViewModelClass.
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
import app.charger.HistorySearchViewModel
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
 * This class represents a ViewGroup for displaying a list of history search destinations.
 * </p>
 * It handles the UI interactions and data binding for displaying search history.
 */
class HistoryViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseViewGroup(context, attrs), ScreenContract, DestinationSearchListener {

    /**
     * A new adapter replaces this one on every showHistory call.
     */
    private var adapter: SearchDestinationsAdapter? = null
    private var emptyStateLayout: ConstraintLayout? = null
    private var loadingStateLayout: ConstraintLayout? = null
    private var loaderView: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var messageText: MaterialTextView? = null
    private var actionButton: AppMaterialButton? = null

    /**
     * Null until setIndex runs; it is sent as waypoint_index regardless.
     */
    private var waypointIndex: Int? = null
    /**
     * Holds the very list passed to setDestinationList, not a copy, and is sent as waypoints_list.
     */
    private var waypoints = arrayListOf<ScheduledRouteDestination>()
    /**
     * Used as-is when setRoutePlanAttributes is never called.
     */
    private var routePlanAttributes = DepartureArrivalAttributes()
    private var savedRoutePlanId: Int? = null
    private var scheduledRoutePlanId: String? = null
    private var hasIntentDetail: Boolean = false


    /**
     * Fills the Henson-built route-plan Intent with the tapped entry plus all stored route
     * context, starts it and finishes the host. Both calls cast the context, so this view must
     * live directly in an Activity.
     */
    private fun returnSelectedDestination(searchDestinationItem: SearchDestinationItem) {
        // Process a selected destination from the list
        Henson.with(context).gotoRoutePlan().build().apply {
            putExtra("selected_destination", searchDestinationItem.name)
            putExtra("selected_destination_address", searchDestinationItem.address)
            putExtra(
                "selected_destination_lat_lng", searchDestinationItem.location.toLatLong()
            )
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
            // Replaces any builder flags. With FLAG_ACTIVITY_FORWARD_RESULT, the route-plan
            // activity answers whoever started the host, which is finished straight after.
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            (context as Activity).startActivity(this)
            (context as Activity).finish()
        }
    }


    /**
     * Repeated on each attach; the click listener set here replaces the earlier one instead of
     * stacking.
     */
    private fun initializeViews() {
        emptyStateLayout = findViewById(R.id.empty_state_layout)
        loadingStateLayout = findViewById(R.id.loading_state_layout)
        loaderView = findViewById(R.id.progressLoader)
        // The history list reuses the rv_favorites id.
        recyclerView = findViewById(R.id.rv_favorites)
        messageText = findViewById(R.id.supporting_text)
        actionButton = findViewById(R.id.action_button)
        // Tapping the action button asks the view model to load the history again.
        actionButton?.setOnClickListener {
            model.loadHistory()
        }
    }

    override fun getCardViewModelClass(): Class<*> = HistorySearchViewModel::class.java

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeViews()
    }

    /**
     * Retrieves the associated HistorySearchViewModel.
     */
    private val model: HistorySearchViewModel
        get() {
            // Holds only if viewModel is the HistorySearchViewModel named by
            // getCardViewModelClass.
            return viewModel as HistorySearchViewModel
        }

    /**
     * Removes the history item with the given id through the view model.
     *
     * @param id    The identifier of the history item.
     */
    override fun onDestinationQueryChanged(id: String) {
        model.deleteHistory(id)
    }

    override fun onDestinationSelected(searchDestinationItem: SearchDestinationItem) {
        // Categories mode: isHome true searches for a "home" place, and false or null searches for
        // a "work" place. Every other navigationType goes to returnSelectedDestination.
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
        val returnIntent = Intent()

        // Targets the application's current activity rather than this view's context; if none is
        // registered, nothing is set or finished.
        NCIApplication.getInstance().getCurrentActivity()?.setResult(Activity.RESULT_OK, returnIntent)
        returnIntent.putExtra("selected_category_name", myPlaceData.name)
        returnIntent.putExtra("selected_category_address", myPlaceData.address)
        returnIntent.putExtra("selected_category_details", myPlaceData)

        NCIApplication.getInstance().getCurrentActivity()?.finish()
    }

    fun showEmptyState() {
        recyclerView?.visibility = GONE
        loadingStateLayout?.visibility = GONE
        emptyStateLayout?.visibility = VISIBLE
        // Sets the history-specific message each time the empty state is shown; the loader frame
        // keeps its visibility.
        messageText?.text = NCIApplication.getStringResource(R.string.nci_your_history_here)
    }

    /**
     * Does not touch messageText or the loader frame.
     */
    fun showLoadingState() {
        loadingStateLayout?.visibility = VISIBLE
        recyclerView?.visibility = GONE
        emptyStateLayout?.visibility = GONE
    }

    /**
     * Rebuilds the layout manager and adapter each call and passes true as the adapter's last
     * argument. An empty list yields an empty visible list, not the empty state.
     */
    fun showHistory(searchHistoryList: List<SearchDestinationItem>) {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = SearchDestinationsAdapter(
            this, searchHistoryList, true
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
     * Separate from the loading, empty and list containers; only this method changes the loader
     * frame.
     */
    fun showLoader(show: Boolean) {
        if (show) {
            loaderView?.visibility = VISIBLE
        } else {
            loaderView?.visibility = GONE
        }
    }
}
