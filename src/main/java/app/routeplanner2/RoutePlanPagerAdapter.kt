/*
 * Provides a pager with three fixed pages, history, favourites and nearby, chosen by position 0, 1
 * and 2. The history and favourite pages each get a custom view group that receives the route-plan
 * state passed to the constructor. Nullable values are forwarded only when present, while the
 * destination list and attributes are always set. The nearby page is inflated with no further
 * setup. The inflated root is both added to the container and returned as the page key, which
 * isViewFromObject compares by identity.
 */
package app.routeplanner2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import resources.R
import org.valmedex.service.nci.srpinhouse.model.DepartureArrivalAttributes
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import org.valmedex.service.nci.srpinhouse.view.page.FavoriteViewGroup
import org.valmedex.service.nci.srpinhouse.view.page.HistoryViewGroup

class RoutePlanPagerAdapter(
        context: Context,
        private var index: Int?,
        private var routePlanId: Int?,
        private var scheduledRoutePlanId: String?,
        private var hasIntentDetail: Boolean?,
        private var destinationsList: ArrayList<ScheduledRouteDestination>,
        private var routePlanAttributes: DepartureArrivalAttributes

) : PagerAdapter() {
    /**
     * Created once from the constructor context and reused for every page.
     */
    private var inflater: LayoutInflater? = LayoutInflater.from(context)

    companion object {
        const val VISIBLE_PAGE_LIMIT = 8
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Fixed at three, matching the three layouts below; ViewPager requests only positions below
     * this count.
     */
    override fun getCount(): Int = 3

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val resId = when (position) {
            0 -> R.layout.historyPage
            1 -> R.layout.favoritePage
            2 -> R.layout.nearbyPage
            else -> 0
        }
        // A null inflater or a layout whose root is not a ViewGroup makes this cast throw.
        val layout = inflater?.inflate(resId, collection, false) as ViewGroup
        if (position == 0) {
            val recentRoutePlan = layout.findViewById<HistoryViewGroup>(R.id.historyViewGroup)
            // Null constructor values leave the view group's own defaults untouched; only present
            // values are pushed into it.
            index?.let {
                recentRoutePlan?.setIndex(it)
            }
            routePlanId?.let {
                recentRoutePlan?.setRoutePlanId(it)
            }
            scheduledRoutePlanId?.let { recentRoutePlan.setScheduledRoutePlanId(it) }
            hasIntentDetail?.let { recentRoutePlan.setHasIntentDetail(it) }
            // Passed unconditionally, unlike the nullable values above.
            recentRoutePlan.setDestinationList(destinationsList)
            recentRoutePlan.setRoutePlanAttributes(routePlanAttributes)
        } else if (position == 1) {
            val favouriteRoutePlan = layout.findViewById<FavoriteViewGroup>(R.id.favoriteViewGroup)
            // Same sequence of setters as the history page, so both pages start from identical
            // route-plan state.
            index?.let {
                favouriteRoutePlan?.setIndex(it)
            }
            routePlanId?.let {
                favouriteRoutePlan?.setRoutePlanId(it)
            }
            scheduledRoutePlanId?.let { favouriteRoutePlan.setScheduledRoutePlanId(it) }
            hasIntentDetail?.let { favouriteRoutePlan.setHasIntentDetail(it) }
            favouriteRoutePlan.setDestinationList(destinationsList)
            favouriteRoutePlan.setRoutePlanAttributes(routePlanAttributes)

        } else if (position == 2) {
            // The nearby page receives none of the constructor's route-plan values.
            layout.findViewById<View>(R.id.nearbyViewGroup)

        }
        collection.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison holds because instantiateItem returns the very view it added.
        return view === `object`
    }
}
