/*
 * Feeds a ViewPager three fixed pages, each inflated from its own layout by position. The inflated
 * view is itself the page key: instantiateItem returns it, isViewFromObject matches it by identity
 * and destroyItem removes it from the container. A new page that is visible and an SrpPageView is
 * also handed to the activity with its position.
 */
package evreza.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import resources.R
import org.valmedex.service.nci.srp.view.EvreZaActivity
import org.valmedex.service.nci.srp.view.adapter.page.SrpPageView
import srp.view.SrpPagesView

internal class EvreZaPagerAdapter(activity: EvreZaActivity) :
    PagerAdapter() {
    private val inflater = LayoutInflater.from(activity)
    /**
     * Kept only as SrpPagesView, so the adapter reaches the activity solely through showPageItem.
     */
    private val activity: SrpPagesView = activity

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun getCount(): Int {
        return 3
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val resource: Int
        when (position) {
            0 -> resource = R.layout.accessRemotesPage

            1 -> resource = R.layout.accessFobsPage

            2 -> resource = R.layout.tdkPage

            else -> resource = 0
        }
        val view = inflater.inflate(resource, container, false) as ViewGroup
        container.addView(view)
        if (view.visibility == View.VISIBLE
            && view is SrpPageView
        ) {
            activity.showPageItem(position, view)
        }
        return view
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    companion object
}
