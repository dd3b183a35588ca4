/*
 * Shows photos from the photosList extra in a ViewPager beneath a toolbar with a chevron
 * navigation icon. initializeAddons registers a view-model addon, and onCreate builds the pager
 * after the base setup runs. photosList is lateinit, so it must be assigned from the intent extras
 * before setupViewPager reads it, or that read throws.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.charger.RoutePlannerInHouseViewModel
import resources.R
import app.routeplanner2.PhotoPagerAdapter
import app.ui.binding.PagerAppBarBinding
import analytics3.AnalyticsScreen
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity

/**
 * Activity responsible for photos view
 */
class PlacesPhotoActivity : BaseToolBarActivity(), PlacesView {

    private lateinit var activityPlacesPhotoBinding: PagerAppBarBinding
    lateinit var photosList: ArrayList<String>
    private var factoryAddon: PlacesPhotoActivityFactory? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: PhotoPagerAdapter? = null


    override fun getContentLayout(): View {
        activityPlacesPhotoBinding = PagerAppBarBinding.inflate(layoutInflater)
        return activityPlacesPhotoBinding.root;
    }
    override fun getScreenName(): AnalyticsScreen = AnalyticsScreen.E_POI_SPOT_DETAIL

    /**
     * Keeps the registered addon in factoryAddon as well as adding it to the activity.
     */
    override fun initializeAddons() {
        super.initializeAddons()
        factoryAddon =
            PlacesPhotoActivityFactory(arrayOf(RoutePlannerInHouseViewModel::class.java)).also {
                addAddOn(it)
            }
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarAddon.getToolbar()
            .setNavigationIcon(R.drawable.icon_system_chevron_lower)
        setupViewPager()

    }

    private fun setupViewPager() {
        viewPager = findViewById<ViewPager>(R.id.vpCompositeImages)
        pagerAdapter = PhotoPagerAdapter(this, photosList)
        viewPager?.adapter = pagerAdapter
        // The start page comes from the "photo_index" extra; a missing extra or a null intent
        // opens page 0, and the pager jumps there without a scroll animation.
        val currentPosition = intent?.getIntExtra("photo_index", 0) ?: 0
        viewPager?.setCurrentItem(currentPosition, false);
    }




}
