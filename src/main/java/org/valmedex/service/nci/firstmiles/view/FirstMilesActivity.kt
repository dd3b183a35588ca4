/*
 * Shows a map with the vehicle's location and the user's location, plus buttons to move the camera
 * to either one, to open navigation to the vehicle, and to check the share state through the
 * model. The vehicle location comes from the intent in onCreate. The user location arrives through
 * onLatLngChanged. Both feed updateMapState, which redraws the vehicle marker and fits the camera
 * to them. The model comes from the add-on registered in initializeAddons. Its two LiveData
 * streams are observed from onCreate until onDestroy. The lateinit binding is assigned only in
 * getContentLayout, so every method that touches it depends on that having run first.
 */
package org.valmedex.service.nci.firstmiles.view

import app.viewmodel.addon.ViewModelAddon
import analytics3.AnalyticsScreen
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.Observer
import app.bottomnavigation.BottomNavigationAddon
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.ui.binding.CardActionBinding
import app.logging.NciLog
import app.login2.LoginView
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.LocationAwareActivity
import org.valmedex.service.nci.firstmiles.model.VehicleShareState
import resources.R
import app.location.share.LocationShareManager
import analytics3.AnalyticsTracker
import app.ui.SnackBarUtil
import app.util.BitmapUtils
import app.util.MapNavigationUtil
import app.util.PermissionUtils
import viewmodel.FirstMilesModel
import viewmodel.IFirstMilesActivityModel

class FirstMilesActivity : LocationAwareActivity(),LoginView {
	companion object

	/**
	 * The result is ignored and only a log line is written when the chooser opened by shareAddress
	 * returns.
	 */
	private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		NciLog.warn("FirstMilesActivity","Location shared Successfully")
	}

	private val shareStateObserver: Observer<Boolean> = Observer {
			isSuccess -> updateShareButtonVisibility(isSuccess)
	}

	private val addressObserver: Observer<String> = Observer { url -> shareAddress(url) }

	/**
	 * The button shows only when the value is true, the feature is enabled and the model is
	 * enabled. If the value is true and the feature is enabled but the model is disabled, the
	 * generic error snackbar is shown and visibility is left as it was. Every other case hides the
	 * button.
	 */
	private fun updateShareButtonVisibility(isSuccess: Boolean) {
		var shareBinding = firstMileActivityBinding
		if (isSuccess && LocationShareManager.INSTANCE.isFeatureEnabled()) {
			if (firstMilesModel.isEnabled()) {
				shareBinding.closeButton.visibility = View.VISIBLE
			} else {
				showLoading()
			}
		} else {
			shareBinding.closeButton.visibility = View.GONE
		}
	}

	/**
	 * Before launching a chooser, checks that at least one activity handles the plain-text send
	 * intent. If none does, showLoading shows the generic error snackbar instead.
	 */
	private fun shareAddress(url: String) {
		val shareIntent = Intent(Intent.ACTION_SEND)
		shareIntent.type = "text/plain"
		shareIntent.putExtra(Intent.EXTRA_TEXT, url)

		val resolveInfoList = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
		if (resolveInfoList.isNotEmpty()) {
			val chooserIntent = Intent.createChooser(shareIntent, null)
			shareLauncher.launch(chooserIntent)
		} else {
			showLoading()
		}
	}

	private fun onMyLocationClicked(view: View) {
		selectLocation(true)
	}

	private fun onVehicleLocationClicked(view: View) {
		selectLocation(false)
	}

	private fun onShareVehicleClicked(view: View) {
		AnalyticsTracker.track(getScreenName().key)
		handleShareState()
	}

	private fun onNavigateClicked(view: View) {
		navigateToVehicle()
	}

	private fun navigateToVehicle() {
		MapNavigationUtil.INSTANCE.navigateToLocation(this, vehicleLocation.latitude, vehicleLocation.longitude)
	}

	/**
	 * Turns off the toolbar, the tilt, rotate and compass controls, and the my-location button
	 * before the first layout pass in updateMapState.
	 */
	private fun configureMap() {
		map?.apply {
			uiSettings?.apply {
				isMapToolbarEnabled = false
				isTiltGesturesEnabled = false
				setCompassEnabled(false)
				isRotateGesturesEnabled = false
				isMyLocationButtonEnabled = false
			}
		}
		updateMapState()
	}

	/**
	 * Passing true moves the camera to the user's location and selects iconTwo. Passing false
	 * moves it to vehicleLocation and selects iconOne. With no map, nothing changes at all. With
	 * no user location, the camera stays put and iconTwo is disabled and dimmed to 0.1.
	 */
	private fun selectLocation(isUserSelected: Boolean) {
		val locationBinding = firstMileActivityBinding
		if (map == null) return
		if (isUserSelected) {
			val location = userLocation
			if (location != null && map != null) {
				val cameraPosition = CameraUpdateFactory.newLatLngZoom(location, resources.getInteger(R.integer.mapZoomLevel).toFloat())
				map?.animateCamera(cameraPosition)
			}
			if (userLocation != null) {
				locationBinding.iconTwo.isSelected = true
				locationBinding.iconOne.isSelected = false
				locationBinding.iconTwo.isEnabled = true
				locationBinding.iconTwo.alpha = 1f
			} else {
				locationBinding.iconTwo.isEnabled = false
				locationBinding.iconTwo.alpha = 0.1f
			}
		} else {
			val cameraPosition = CameraUpdateFactory.newLatLngZoom(vehicleLocation, resources.getInteger(R.integer.mapZoomLevel).toFloat())
			map?.animateCamera(cameraPosition)
			locationBinding.iconOne.isSelected = true
			locationBinding.iconTwo.isSelected = false
		}
	}

	/**
	 * Removes the same observer instances that initializeObservers added.
	 */
	private fun removeObservers() {
		firstMilesModel.loadingState?.removeObserver(shareStateObserver)
		firstMilesModel.errorState.removeObserver(addressObserver)
	}

	/**
	 * The pair's first value picks the branch, and its second value is a minute count used only
	 * for the cooldown case. A null count becomes 0. For example, a count of 5 selects the
	 * quantity-5 plural and puts 5 into it. When sharing is enabled, closeButton stays disabled
	 * until hideLoading enables it again.
	 */
	private fun handleShareState() {
		val state = firstMilesModel.getNavigator()
		when (state.first) {
			VehicleShareState.EXCEEDED_MAX_LIMIT -> {
				SnackBarUtil.getInstance().showLong(false, NCIApplication.getStringResource(R.string.exceededMaxLimitMessage))
			}
			VehicleShareState.COOLDOWN_PERIOD_INCOMPLETE -> {
				SnackBarUtil.getInstance().showLong(
						false,
						NCIApplication.getFormattedString(
								R.string.cooldownMessage,
								resources.getQuantityString(R.plurals.cooldownMinutes, state.second ?: 0, state.second ?: 0)
						)

				)
			}
			VehicleShareState.VEHICLE_SHARE_ENABLED -> {
				firstMilesModel.setRefreshing(true)
				firstMileActivityBinding.closeButton.isEnabled = false
			}
			else -> {
				// do nothing
			}
		}
	}

	/**
	 * Call only with a non-null map: with no user location and no marker the builder has no points
	 * and build() throws. Each call replaces the vehicle marker.
	 */
	private fun buildBounds(): LatLngBounds {
		val boundsBuilder = LatLngBounds.Builder()

		userLocation?.let {
			boundsBuilder.include(it)
		}

		vehicleMarker?.remove()
		vehicleMarker = map?.addMarker(
				MarkerOptions()
						.position(vehicleLocation)
						.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmap2(this, R.drawable.ic_car_center_point)))
						.title("")
						.snippet(""))
		vehicleMarker?.let { boundsBuilder.include(it.position) }
		// When the user location is known, the bounds span both points. Without it, they collapse
		// to the vehicle's single point.
		val bounds = boundsBuilder.build()
		return bounds
	}

	/**
	 * The map size is passed explicitly, so the bounds are fitted to mapWidth by mapHeight with
	 * mapPadding on each side.
	 */
	private fun moveCameraToBounds(bounds: LatLngBounds) {
		map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, mapPadding))
	}


	/**
	 * Stays null until the first onLatLngChanged. While null, iconTwo is disabled and the camera
	 * zooms to the vehicle alone.
	 */
	private var userLocation: LatLng? = null
	private var vehicleMarker: Marker? = null
	/**
	 * Assigned in onCreate, and falls back to 0.0, 0.0 when the intent has no vehicleLocation
	 * extra.
	 */
	lateinit var vehicleLocation: LatLng

	private var viewModelProvider: ViewModelAddon? = null

	private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
	private lateinit var firstMileActivityBinding : CardActionBinding

	/**
	 * Looks up the model each time it is read. initializeAddons must already have set
	 * viewModelProvider, otherwise the cast of null fails.
	 */
	private val firstMilesModel: IFirstMilesActivityModel
		get() = viewModelProvider?.getModel(FirstMilesModel::class.java) as IFirstMilesActivityModel

	override fun initializeAddons() {
		super.initializeAddons()
		viewModelProvider = FirstMilesModelAddOn(arrayOf<Class<*>>(FirstMilesModel::class.java)).also {
			addAddOn(it)
		}
	   //add bottom navigation addon
		addAddOn(BottomNavigationAddon(this, 11021974))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Reads the extra with an explicit LatLng class through IntentCompat.
		vehicleLocation = IntentCompat.getParcelableExtra(intent, "vehicleLocation", LatLng::class.java)?:LatLng(0.0,0.0)
		initializeViews()
		initializeListeners()
		initializeObservers()
	}

	override fun onDestroy() {
		super.onDestroy()
		removeObservers()
	}
	override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.FIRST_MILE_NAVIGATION

	override fun getLayoutId(): Int = R.layout.first_miles_layout

	override fun hasToolbar() : Boolean = false

	/**
	 * Inflates the binding. This is the only place it is assigned.
	 */
	override fun getContentLayout(): View {
		firstMileActivityBinding = CardActionBinding.inflate(layoutInflater)
		return firstMileActivityBinding.root
	}

	/**
	 * Map settings wait until the base class has set up the map.
	 */
	override fun setUpMap() {
		super.setUpMap()
		configureMap()
	}
	/**
	 * Creates the decorator on the first call, around cardLayout with state 0. setIndeterminate
	 * runs only when the state is not 1, and setDeterminate only when it is not 0, so repeating
	 * the current value does nothing.
	 */
	fun setIndeterminateStateForLayout(indeterminate: Boolean) {
		if (indeterminateDecorator == null) indeterminateDecorator = IndeterminateStateWidgetDecorator(firstMileActivityBinding!!.cardLayout, 0)
		if (indeterminate) {
			if (indeterminateDecorator == null || indeterminateDecorator!!.state != 1) {
				indeterminateDecorator?.setIndeterminate()
			}
		} else {
			if (indeterminateDecorator == null || indeterminateDecorator!!.state != 0) {
				indeterminateDecorator?.setDeterminate()
			}
		}
	}

	/**
	 * A non-null address is trimmed before display. A null address clears the title.
	 */
	override fun showMessage(vehicleAddress: String?) {
		vehicleAddress?.let { firstMileActivityBinding!!.titleText.text = vehicleAddress.trim() } ?: firstMileActivityBinding!!.titleText.setText("")
	}

	override fun onLocationDenied() {
		// NA
	}

	override fun showLoading() {
		SnackBarUtil.getInstance().showLongRes(false, R.string.genericErrorMessage)
	}

	/**
	 * The argument must not be null, because the !! throws on null.
	 */
	override fun setRememberMe(b: Boolean?) {
		setIndeterminateStateForLayout(b!!)
	}

	/**
	 * Re-enables closeButton after handleShareState disabled it.
	 */
	override fun hideLoading() {
		firstMileActivityBinding.closeButton.isEnabled = true
	}

	/**
	 * Each update replaces the stored location and reruns updateMapState, which also replaces the
	 * vehicle marker and the map-loaded callback.
	 */
	override fun onLatLngChanged(location: LatLng) {
		userLocation = location
		NciLog.warn("FirstMilesActivity", "User location is updated= $userLocation")
		updateMapState()
		firstMileActivityBinding.iconTwo.isEnabled = true
		firstMileActivityBinding.iconTwo.alpha = 1f
	}

	private fun initializeViews() {
		// handle Infiniti UI
		if (NCIApplication.isInfinitiGom() || NCIApplication.isInfiniti()) {
			firstMileActivityBinding.actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.premiumBackground))
		}
		// The first enabled state comes from getCurrentLatLng, and a missing location gives alpha
		// 0.5 here instead of the 0.1 used elsewhere.
		firstMileActivityBinding.iconTwo.isEnabled = getCurrentLatLng() != null
		if (getCurrentLatLng() != null) {
			firstMileActivityBinding.iconTwo.alpha = 1f
		} else {
			firstMileActivityBinding.iconTwo.alpha = .5f
		}
	}

	private fun initializeListeners() {
		firstMileActivityBinding.actionButton.setOnClickListener(View.OnClickListener { onNavigateClicked(it) })
		firstMileActivityBinding.iconTwo.setOnClickListener(View.OnClickListener { onMyLocationClicked(it) })
		firstMileActivityBinding.iconOne.setOnClickListener(View.OnClickListener { onVehicleLocationClicked(it) })
		firstMileActivityBinding.closeButton.setOnClickListener(View.OnClickListener { onShareVehicleClicked(it) })
	}

	private fun initializeObservers() {
		firstMilesModel.loadingState?.observe(this, shareStateObserver)
		firstMilesModel.errorState.observe(this,addressObserver)
	}

	/**
	 * Updates the icon state and the my-location layer first, then builds the bounds, then moves
	 * the camera. The bounds are applied once the map finishes loading, through the map-loaded
	 * callback. Without a user location, the camera also animates straight to the vehicle at the
	 * configured zoom.
	 */
	private fun updateMapState() {
		if (map == null) return
		if (userLocation != null) {
			firstMileActivityBinding.iconTwo.isEnabled = true
			firstMileActivityBinding.iconTwo.alpha = 1f
			if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				// Enabling the my-location layer can throw SecurityException if permission is
				// missing, so it is caught here even after the permission check.
				try {
					map?.isMyLocationEnabled = true
				} catch (e: SecurityException) {
					e.printStackTrace()
				}
			}
		} else {
			firstMileActivityBinding.iconTwo.isEnabled = false
			firstMileActivityBinding.iconTwo.alpha = 0.1f
		}
		val bounds = buildBounds()
		map?.setOnMapLoadedCallback {
			moveCameraToBounds(bounds)
		}
		if (userLocation == null) {
			val cameraPosition = CameraUpdateFactory.newLatLngZoom(vehicleLocation, resources.getInteger(R.integer.mapZoomLevel).toFloat())
			map?.animateCamera(cameraPosition)
		}
	}
}
