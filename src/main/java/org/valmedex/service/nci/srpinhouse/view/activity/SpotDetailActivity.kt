/*
 * Shows the details of one place, taken from the PlaceDetailsModel in ePoiDetail: name, address,
 * phone, website, opening hours and photos. Each text section is hidden when its value is missing.
 * onCreate calls bindPlaceDetails, which fills the text fields, sorts the weekday lines into the
 * localized day order, and asks the route planner view model for each photo. Received photos go
 * through showPlacePhoto, which builds the photo list adapter on the first photo and refreshes it
 * after that. Tapping a photo opens the photo viewer at that photo's index.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.os.Bundle
import android.view.View
import analytics3.AnalyticsScreen
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PhotosAdapter
import app.adapter.WeekdayAdapter
import app.bottomnavigation.BottomNavigationAddon
import app.logging.NciLog
import resources.R
import app.tracking.ButtonEvents
import app.ui.binding.SearchLayoutBinding
import app.viewmodel.addon.ViewModelAddon
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.PlaceDetailsModel
import org.valmedex.service.nci.srpinhouse.model.PlacesPhoto
import org.valmedex.service.nci.srpinhouse.viewmodel.IRoutePlannerInHouseViewModel
import app.charger.RoutePlannerInHouseViewModel

class SpotDetailActivity : BaseToolBarActivity(), PlacesView {
    /**
     * Grows by one URI for each photo passed to showPlacePhoto; the photo adapter and the photo
     * viewer both use it.
     */
    private val photoUris = ArrayList<String>()
    private lateinit var dayOrder: List<String>
    private lateinit var  nViewModelAddon : ViewModelAddon

    // Set from the launching intent's extras by SpotDetailActivity$$ExtraInjector
    lateinit var ePoiDetail: PlaceDetailsModel
    private var photoAdapter: PhotosAdapter? = null

    private lateinit var activitySpotDetailBinding: SearchLayoutBinding

    /**
     * Passed to PhotosAdapter and forwards the tapped position to openPhotoViewer.
     */
    private val onPhotoClick: (Int) -> Unit = { openPhotoViewer(it) }

    /**
     * Appends a hyphen to the resource text; a resource "X" yields "X-".
     */
    private fun getSuffixText(): String {
        val suffix = NCIApplication.getStringResource(R.string.detailSuffix)
        return "$suffix-"
    }

    /**
     * Works only after initializeAddons has set nViewModelAddon, because otherwise the lateinit
     * read throws.
     */
    private fun getRoutePlannerViewModel(): IRoutePlannerInHouseViewModel {
        return nViewModelAddon.getModel(RoutePlannerInHouseViewModel::class.java) as IRoutePlannerInHouseViewModel
    }

    private fun bindPlaceDetails() {
        NciLog.warn("SpotDetailActivity", "ePoiDetail = ${ePoiDetail.result}")
        activitySpotDetailBinding.root.setBackgroundColor(this.let { ContextCompat.getColor(it, R.color.spotDetailBackground) })

        // The let block yields Unit, not null, so run hides the view only when result or name is
        // null.
        ePoiDetail.result?.name?.let { activitySpotDetailBinding.extraText.text = it }
            ?: run { activitySpotDetailBinding.extraText.visibility = View.GONE }

        ePoiDetail.result?.formattedAddress?.let { activitySpotDetailBinding.captionText.text = it }
            ?: run { activitySpotDetailBinding.summaryLayout.visibility = View.GONE }

        ePoiDetail.result?.formattedPhoneNumber?.let {  activitySpotDetailBinding.noteText.text = it}
            ?: run { activitySpotDetailBinding.footerLayout.visibility = View.GONE }

        ePoiDetail.result?.website?.let { activitySpotDetailBinding.valueText.text = it }
            ?: run {  activitySpotDetailBinding.headerLayout.visibility = View.GONE }

        // Must be assigned before setupOpeningHours, whose comparator reads it; without it the
        // lateinit property would throw.
        dayOrder = listOf(
            ContextCompat.getString(this, R.string.weekdayFirst),
            ContextCompat.getString(this, R.string.weekdaySecond),
            ContextCompat.getString(this, R.string.weekdayThird),
            ContextCompat.getString(this, R.string.weekdayFourth),
            ContextCompat.getString(this, R.string.weekdayFifth),
            ContextCompat.getString(this, R.string.weekdaySixth),
            ContextCompat.getString(this, R.string.weekdaySeventh)
        )
        setupOpeningHours()

        loadPhotos()

        activitySpotDetailBinding.bodyText.text = getSuffixText()
        activitySpotDetailBinding.titleText.text = getSuffixText()
    }

    /**
     * Sends every URI collected so far, plus the tapped position under "photo_index".
     */
    private fun openPhotoViewer(position: Int) {
        val intent = Henson.with(this)
            .gotoPhotosListActivity()
            .photosList(photoUris)
            .build()
        intent.putExtra("photo_index", position)
        startActivity(intent)
    }

    private fun loadPhotos() {
        // forEach returns Unit, so showSearchProgress runs only when result or photos is null. An
        // empty list requests nothing and shows no progress.
        ePoiDetail.result?.photos?.forEach { photo ->
            val photoRef = photo.photoReference ?: return@forEach
            val width = photo.width?.toInt()?: return@forEach
            val height = photo.height?.toInt() ?: return@forEach

            // Makes one request per usable photo. The path holds the place id and the photo
            // reference, followed by the photo's width and height.
            getRoutePlannerViewModel().showPagedResults(
                "places/${ePoiDetail.result?.placeId}/photos/$photoRef",

                width,
                height
            )

        } ?: showSearchProgress()
    }

    private fun setupOpeningHours() {
        activitySpotDetailBinding.secondaryList.layoutManager = LinearLayoutManager(this)

        val adapter: WeekdayAdapter? = ePoiDetail.result
            ?.currentOpeningHours
            ?.let { openingHours ->
                // Lines look like "<day>: <hours>"; order them by the day names in dayOrder
                val sortedHours = openingHours.weekday_text?.sortedWith { a, b ->
                    val dayA = a.substringBefore(":").trim()
                    val dayB = b.substringBefore(":").trim()
                    // indexOfFirst gives -1 for a day name not found in dayOrder, so such lines
                    // sort before every known day.
                    val indexA = dayOrder.indexOfFirst { it.equals(dayA, ignoreCase = true) }
                    val indexB = dayOrder.indexOfFirst { it.equals(dayB, ignoreCase = true) }
                    indexA.compareTo(indexB)
                }

                // A missing weekday_text gives an empty list. If currentOpeningHours is null, the
                // adapter stays null and the list gets no adapter.
                WeekdayAdapter(sortedHours ?: emptyList<String>())
            }

        activitySpotDetailBinding.secondaryList.adapter = adapter
    }

    /**
     * Hides the photo list and shows iconSecond; showPlacePhoto reverses this when the first photo
     * arrives.
     */
    override fun showSearchProgress() {
        activitySpotDetailBinding.primaryList.visibility = View.GONE
        activitySpotDetailBinding.iconSecond.visibility = View.VISIBLE
    }

    override fun getContentLayout(): View {
        // The binding is created here, and bindPlaceDetails and the other methods depend on it.
        activitySpotDetailBinding = SearchLayoutBinding.inflate(layoutInflater)
       return activitySpotDetailBinding.root
    }

    override fun getScreenName() = AnalyticsScreen.ROUTE_SEARCH_POI_DETAIL

    override fun initializeAddons() {
        super.initializeAddons()
        // Sets nViewModelAddon, which getRoutePlannerViewModel needs later in loadPhotos.
        nViewModelAddon = SpotDetailViewModelAddon(arrayOf(RoutePlannerInHouseViewModel::class.java))
        addAddOn(nViewModelAddon)
        addAddOn(BottomNavigationAddon(this, 8112008))
    }

    override fun isHomeAsUpVisible(): Boolean {
        return  true
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun showPlacePhoto(placePhoto: PlacesPhoto) {
        photoUris.add(placePhoto.photoUri)
        // Only the first photo creates the adapter and switches the visibility. Each later photo
        // is added to photoUris and then triggers notifyDataSetChanged.
        photoAdapter?.let { adapter-> adapter.notifyDataSetChanged() } ?: run {
            photoAdapter = PhotosAdapter(photoUris, onPhotoClick)
            activitySpotDetailBinding.primaryList.visibility = View.VISIBLE
            activitySpotDetailBinding.iconSecond.visibility = View.INVISIBLE
            activitySpotDetailBinding.primaryList.adapter = photoAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs both the binding and ePoiDetail to be initialized before this point, because
        // reading either lateinit too early throws.
        bindPlaceDetails()

    }

    override fun onSupportNavigateUp(): Boolean {
      // Logs the back tap under this screen's name and reports the navigation as handled.
      ButtonEvents.logBackTap(getScreenName())
        return true
    }

    companion object
}
