/*
 * Shows a user's saved routes as a LinearLayout driven by a SavedRoutesViewModel from the view
 * tree's ViewModelStoreOwner. Each time it is attached to a window, it gets the view model, starts
 * a fetch and binds its child views by id. The first time, it also registers observers on the
 * fetch and delete results, which switch between the empty, error, loading and list views. Picking
 * a route starts the route plan screen with the route's options as extras, and finishes the host
 * when it is an Activity. The name-changed callback deletes a route, and a successful delete
 * fetches the list again.
 */
package org.valmedex.service.nci.srpinhouse.view.page

import app.adapter.RoutesAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.RPHvacSettings
import org.valmedex.service.nci.srpinhouse.model.Route
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import resources.R
import app.response.ResponseStatus
import app.routeplanner.RouteListener
import app.charger.ui.UtilsKt.isTypeOne
import app.charger.SavedRoutesViewModel

/**
 * Passed to RoutesAdapter as its RouteListener, so the adapter's callbacks come back to
 * onRouteSelected and onRouteNameChanged.
 */
class SavedRoutesViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), RouteListener {

    /**
     * Assigned in initViewModel on every attach, before bindViews, so the retry listener and the
     * observers always find it set.
     */
    private lateinit var viewModel: SavedRoutesViewModel
    private var emptyContainer: ConstraintLayout? = null
    private var errorContainer: ConstraintLayout? = null
    private var loadingContainer: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyLabel: MaterialTextView? = null
    private var retryButton: AppMaterialButton? = null
    /**
     * Cleared and refilled on each successful fetch; bindRoutes is given the response's list, not
     * this one.
     */
    private var savedRoutes: MutableList<Route> = mutableListOf()
    /**
     * Appended to by setRouteData on each selection and never cleared here, so points from earlier
     * selections stay in it.
     */
    private val routeDestinations = mutableListOf<ScheduledRouteDestination>()
    /**
     * Keeps observeState to one call; without it, each re-attach would register new observers and
     * every response would be handled more than once.
     */
    private var isObserving = false

    private fun initViewModel() {
        // ViewModelProvider returns the instance cached for that owner, so a re-attach gets the
        // same view model; with no owner in the tree this throws.
        viewModel = findViewTreeViewModelStoreOwner()
            ?.let { ViewModelProvider(it).get(SavedRoutesViewModel::class.java) }
                ?: throw IllegalStateException("ViewModelStoreOwner not found in the view hierarchy")
        // Runs on every attach, so coming back to the view reloads the list.
        viewModel.fetchSavedRoutes()
    }

    private fun bindViews() {
        emptyContainer = findViewById(R.id.saved_routes_states_empty_container)
        errorContainer = findViewById(R.id.saved_routes_states_error_container)
        loadingContainer = findViewById(R.id.saved_routes_states_loading_container)
        recyclerView = findViewById(R.id.saved_routes_list)
        emptyLabel = findViewById(R.id.saved_routes_empty_label)
        retryButton = findViewById(R.id.saved_routes_retry_button)
        // A retry starts a new fetch, whose LOADING and later states come back through the
        // observers in observeState.
        retryButton?.setOnClickListener { viewModel.fetchSavedRoutes() }
    }

    private fun openRoutePlan(route: Route) {
        val intent = Henson.with(context).gotoRoutePlan().build()
        intent.apply {
            // Each avoid flag goes through isTypeOne only when the route's field is non-null;
            // otherwise the extra is put with a null value.
            putExtra("avoid_toll", route.avoidTolls?.let { isTypeOne(it) })
            putExtra("avoid_motorways", route.avoidHighway?.let { isTypeOne(it) })
            putExtra("avoid_ferries", route.avoidFerries?.let { isTypeOne(it) })
            putExtra("has_intent_option", true)
            putExtra("saved_route_id", route.id)
            // The waypoints come from the view model's buildScheduledRoutes, not from
            // routeDestinations.
            putParcelableArrayListExtra("waypoints_list", ArrayList(viewModel.buildScheduledRoutes(route)))
            putExtra(
                "route_plan_attributes",
                DepartureArrivalAttributes().apply {
                    hvacSettings = RPHvacSettings(route.hvacSettings.startHvac, route.hvacSettings.targetTemperature)
                }
            )
        }
        // The plan screen replaces this one; if the context is not an Activity, nothing is
        // finished.
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }

    private fun observeState() {
        (context as? LifecycleOwner)?.let {
            viewModel.savedRoutesResult.observe(it) { response ->
                when (response.status) {
                    ResponseStatus.SUCCESS -> {
                        savedRoutes.clear()
                        response.data?.let { record -> record.routes?.let { routes -> savedRoutes.addAll(routes) } }

                        // Only a non-null empty list shows the empty state. Example: if data is
                        // null, null == true is false, so the else branch shows the list but binds
                        // no new adapter.
                        if (response.data?.routes?.isEmpty() == true) {
                            emptyContainer?.visibility = View.VISIBLE
                            recyclerView?.visibility = View.GONE
                            emptyLabel?.text = NCIApplication.getStringResource(R.string.route_popup_empty)
                        } else {
                            emptyContainer?.visibility = View.GONE
                            recyclerView?.visibility = View.VISIBLE
                            response.data?.routes?.let { savedRoutesList -> bindRoutes(savedRoutesList) }
                        }
                        loadingContainer?.visibility = View.GONE
                        errorContainer?.visibility = View.GONE
                    }
                    // The empty and list views are left as they were, so the loading view appears
                    // over the previous content.
                    ResponseStatus.LOADING -> {
                        loadingContainer?.visibility = View.VISIBLE
                        errorContainer?.visibility = View.GONE
                    }
                    ResponseStatus.ERROR -> {
                        loadingContainer?.visibility = View.GONE
                        emptyContainer?.visibility = View.GONE
                        errorContainer?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                    }
                    else -> {
                        loadingContainer?.visibility = View.GONE
                        emptyContainer?.visibility = View.GONE
                        errorContainer?.visibility = View.GONE
                        recyclerView?.visibility = View.GONE
                    }
                }
            }
            viewModel.deleteRouteResult.observe(it) { response ->
                when (response.status) {
                    ResponseStatus.SUCCESS -> {
                        // After a delete, the list is rebuilt through savedRoutesResult rather
                        // than being edited in place.
                        viewModel.fetchSavedRoutes()
                    }
                    // The loading view shown here is hidden again by the SUCCESS of the fetch that
                    // follows. Other statuses leave the list's visibility unchanged.
                    ResponseStatus.LOADING -> loadingContainer?.visibility = View.VISIBLE
                    else -> {
                        loadingContainer?.visibility = View.GONE
                        emptyContainer?.visibility = View.GONE
                        errorContainer?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun bindRoutes(list: List<Route>) {
        // A new layout manager and adapter are created on each successful fetch.
        recyclerView?.layoutManager = LinearLayoutManager(context)
        val adapter = RoutesAdapter(list, this)
        recyclerView?.visibility = View.VISIBLE
        recyclerView?.adapter = adapter
        emptyContainer?.visibility = View.GONE
    }

    /**
     * Points without a location are skipped. The origin always gets id 1, and every point gets
     * calculation condition 0.
     */
    private fun setRouteData(route: Route) {
        route.origin.let { origin ->
            origin.location?.let {
                routeDestinations.add(
                    ScheduledRouteDestination(
                        id = 1,
                        name = origin.name,
                        address = origin.address,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        calculationCondition = 0
                    )
                )
            }
        }

        // Destinations keep their own ids and carry zenrinPoiId as spotId, which the origin entry
        // does not set.
        route.destinations.forEach { destination ->
            destination.location?.let {
                routeDestinations.add(
                    ScheduledRouteDestination(
                        id = destination.id,
                        name = destination.name,
                        address = destination.address,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        calculationCondition = 0,
                        spotId = destination.zenrinPoiId
                    )
                )
            }
        }
    }

    override fun onRouteSelected(route: Route) {
        // setRouteData fills routeDestinations before the plan screen is started.
        setRouteData(route)
        openRoutePlan(route)
    }

    override fun onRouteNameChanged(id: String) {
        // This callback deletes the route with the given id; the refresh then follows from the
        // deleteRouteResult observer.
        viewModel.deleteRoute(id)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Must run before bindViews, because the retry listener set there calls the view model.
        initViewModel()
        bindViews()
        if (!isObserving) {
            observeState()
            isObserving = true
        }
    }
}
