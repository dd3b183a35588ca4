package hvac.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import resources.R
import listview.ItemListView
import org.valmedex.service.nci.climate.view.HVACSettingsActivity
import org.valmedex.service.nci.climate.view.page.OneTimeCcs2EvViewGroup
import org.valmedex.service.nci.climate.view.page.RepeatCcs2EvViewGroup

class HvacPagerAdapter(private val activity: HVACSettingsActivity,
                       private var fragmentManager: FragmentManager,
                       private var repeatLaunchListener: () -> Unit) : PagerAdapter() {

    companion object

    private val inflater = LayoutInflater.from(activity)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // getCount is 2, so the pager only asks for positions 0 and 1, the two page layouts below.
        val layoutResId = when (position) {
            0 -> R.layout.hvacPageFirst
            1 -> R.layout.hvacPageSecond
            else -> 0
        }

        // The page is inflated unattached and then added by hand, so the same view is returned and
        // matched by isViewFromObject.
        val pageView = inflater.inflate(layoutResId, container, false) as ViewGroup
        container.addView(pageView)

        // Only visible pages that are item lists are reported to the activity.
        if (pageView.visibility == View.VISIBLE && pageView is ItemListView) {
            activity.onPageInstantiated(position, pageView)
        }

        when (pageView) {
            is OneTimeCcs2EvViewGroup -> pageView.setFragmentManager(fragmentManager)
            is RepeatCcs2EvViewGroup -> pageView.setClimateControlLauncher(repeatLaunchListener)
        }
        return pageView
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Pages are their own keys, so identity against the returned view is enough.
        return view === `object`
    }
}
