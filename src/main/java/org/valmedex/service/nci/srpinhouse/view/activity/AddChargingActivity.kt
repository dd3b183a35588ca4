/*
 * Lets the user pick a charging spot or a searched place while editing a route, then hands the
 * choice back to the route-plan screen. onCreate reads the route state from the launching intent
 * into the fields. Each exit path, whether a charger, a place result or back, builds a route-plan
 * intent. It copies that same state back through putRouteExtras, starts the screen and finishes
 * this activity. Map drawing adds a route polyline and top-most markers to the inherited map.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import app.charger.ui.ChargingUtils
import com.google.maps.android.PolyUtil
import resources.R
import app.util.BitmapUtils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.StrokeStyle
import com.google.android.gms.maps.model.StyleSpan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.smartrouteplanner.model.Result
import org.valmedex.service.nci.srpinhouse.model.RouteSearchResponseAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

class AddChargingActivity : ChargingStationsActivity() {
    /**
     * Set in getIntentValues, which falls back to empty strings, zeros and an empty list when the
     * extra is absent. showNearbyLoading reads it, so that call needs getIntentValues to have run
     * first.
     */
    private lateinit var attributes: RouteSearchResponseAttributes
    private var waypoints: List<ScheduledRouteDestination> = mutableListOf()
    /**
     * Null only until getIntentValues runs, which stores 0 when the intent has no saved_route_id.
     */
    private var savedRouteId: Int? = null
    private var scheduledRoutePlanId:String?=null
    private var hasIntentOption:Boolean=false


    private var routePlanAttributes: DepartureArrivalAttributes = DepartureArrivalAttributes()
    /**
     * Stroke width passed to PolylineOptions, in screen pixels.
     */
    private var polylineWidth = 8.0f

    /**
     * Sends the charger's name, address, coordinates and id as the chosen destination, plus the
     * unchanged route state. It then finishes, so back does not return here.
     */
    private fun returnChargerAsDestination(location: DataItem) {
        val intent = Henson.with(this).gotoRoutePlan().build().apply {
            putExtra("selected_destination", location.name)
            putExtra("selected_destination_address", location.address)
            putExtra(
                "selected_destination_lat_lng",
                LatLng(location.coordinates.latitude, location.coordinates.longitude)
            )
            putExtra("spotId", location.id)
            putRouteExtras(this)
        }
        startActivity(intent)
        finish()
    }
    /**
     * Writes the route state read in getIntentValues back under the same keys, so the route-plan
     * screen gets its waypoints and ids round-tripped.
     */
    private fun putRouteExtras(intent: Intent) {
        intent.run {
            putParcelableArrayListExtra("waypoints_list", ArrayList(waypoints))
            putExtra("route_plan_attributes", routePlanAttributes)
            putExtra("saved_route_id", savedRouteId)
            putExtra("scheduled_route_plan_id", scheduledRoutePlanId)
            putExtra("has_intent_option", hasIntentOption)
            // setFlags replaces any flags already on the intent. FORWARD_RESULT hands this
            // activity's result target to the started screen, which matters because this activity
            // finishes right after.
            setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }
    private fun returnPlaceAsDestination(location: Result) {
        val intent = Henson.with(this).gotoRoutePlan().build().apply {
            putExtra("selected_destination", location.name)
            putExtra("selected_destination_address", location.name)
            // Builds a LatLng only when the result has both lat and lng; otherwise the extra is
            // stored as null.
            putExtra(
                "selected_destination_lat_lng",
                location.geometry?.location?.lat
                    ?.let { lat ->
                        location.geometry?.location?.lng
                            ?.let { lng -> LatLng(lat, lng) }
                    })
            putExtra("spotId", location.placeId)
            putRouteExtras(this)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Collapses an expanded sheet first, then rebuilds the list, scrolls to the row and turns list
     * mode on.
     */
    private fun selectItemAt(position: Int) {
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        setupChargerList()
        showFavoriteLabel()
        binding.rcChargingSpots.scrollToPosition(position)
        this.listViewFlag = true
    }

    /**
     * Each missing extra falls back to a default: empty waypoints, new DepartureArrivalAttributes,
     * false flags, 0 for the route id, and null for the plan id and the initial location.
     */
    private fun getIntentValues() {
        waypoints = IntentCompat.getParcelableArrayListExtra(
            intent,
            "waypoints_list",
            ScheduledRouteDestination::class.java
        )?.toList() ?: mutableListOf()
        routePlanAttributes = IntentCompat.getParcelableExtra(
            intent,
            "route_plan_attributes",
            DepartureArrivalAttributes::class.java
        ) ?: DepartureArrivalAttributes()
        this.initialLocation =
            IntentCompat.getParcelableExtra(intent, "selected_location", LatLng::class.java)
        this.isFacilityTypeChanged =
            intent.getBooleanExtra("check_for_add_way_point", false)
        savedRouteId = intent.getIntExtra("saved_route_id", 0)
        scheduledRoutePlanId = intent.getStringExtra("scheduled_route_plan_id")
        hasIntentOption = intent.getBooleanExtra("has_intent_option", false)
        attributes = IntentCompat.getParcelableExtra(
            intent,
            "attributes",
            RouteSearchResponseAttributes::class.java
        ) ?: RouteSearchResponseAttributes(
                    "", "",
                    0.0, 0, mutableListOf()
                )
    }





    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedAction()
            }
        })
    }

    override fun onItemSelected2(location: DataItem) {
        returnChargerAsDestination(location)
    }

    /**
     * When the list is showing, a tapped item opens its detail, and nothing happens if its id is
     * null. Otherwise the list is brought up at that position and the map focuses the charger.
     */
    override fun onItemChanged(position: Int, location: DataItem) {
        if (binding.rcChargingSpots.visibility == View.VISIBLE) {
            location.id?.let { openChargerDetail(it) }
        } else {
            selectItemAt(position)
            focusChargerItem(location, true)
        }
    }

    /**
     * Adds a marker only when both the map and latLng are non-null. zIndex Int.MAX_VALUE keeps it
     * drawn above other markers. The camera is not moved.
     */
    override fun moveMapToLocation(latLng: LatLng?, icon: Int) {
        googleMap?.apply {
            latLng?.let {
                addMarker(
                    MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                BitmapUtils.getBitmap2(
                                    this@AddChargingActivity, icon
                                )
                            )
                        )
                        .position(it)
                        .zIndex(Int.MAX_VALUE.toFloat())
                        .position(latLng)
                )

            }
        }
    }

    override fun onResultSelected(location: Result) {
        returnPlaceAsDestination(location)
    }


    /**
     * Back works in two steps: the first press collapses an expanded sheet. The next press returns
     * to the route plan with the route state and finishes this screen.
     */
    override fun onBackPressedAction() {
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            val intent = Henson.with(this).gotoRoutePlan().build().apply { putRouteExtras(this) }
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before listViewFlag is set below, since that copies the isFacilityTypeChanged
        // value read here.
        getIntentValues()
        setupBackPressHandler()

        binding.mapPanelBinding.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.itemBackground
            )
        )
        binding.sheetBinding.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.itemBackground
            )
        )
        listViewFlag = isFacilityTypeChanged
    }

    /**
     * Decodes an encoded polyline string into points and draws them as one geodesic line in the
     * theme tint. The span uses the same colour, so the line is a single solid colour.
     */
    override fun drawRoute(polylinePoints: String) {
        val color= ChargingUtils.getThemeTintData(this)
        val polylineOptions = PolylineOptions()
            .geodesic(true)
            .width(polylineWidth)
            .color(color)

        val styleSpan = StyleSpan(
            StrokeStyle.colorBuilder(color)
                .build()
        )
        val decodedPoints = PolyUtil.decode(polylinePoints)
        // A string that decodes to no points draws nothing rather than adding an empty polyline.
        if (decodedPoints.isNullOrEmpty())
            return

        polylineOptions.addAll(decodedPoints)
        polylineOptions.addSpan(styleSpan)

        googleMap?.addPolyline(polylineOptions)
    }

    override fun onItemEdited(location: DataItem) {
        returnChargerAsDestination(location)
    }

    /**
     * Instead of loading nearby spots, shows the route search result passed in through the intent.
     */
    override fun showNearbyLoading() {
        viewModel.showRouteResponse(attributes)
    }

}
