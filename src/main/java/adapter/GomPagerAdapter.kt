package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.view.ParentViewModelAware
import contract.AddVehicleGomContract
import org.valmedex.service.nci.addvehicle.view.AddVehicleGomActivity
import resources.R

/**
 * The pages of the GOM add-vehicle flow: terms, odometer pairing, code pairing and service
 * activation. Each page that takes the flow's model is handed to the activity, which gives it.
 */
class GomPagerAdapter(activity: AddVehicleGomActivity) : PagerAdapter() {
    private val inflater = LayoutInflater.from(activity)
    private val activity: AddVehicleGomContract = activity

    override fun getCount(): Int = PAGES.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(PAGES[position], container, false)
        container.addView(view)
        if (view is ParentViewModelAware) {
            activity.onParentViewReady(position, view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    companion object {
        private val PAGES = intArrayOf(
            R.layout.gom_terms_page,
            R.layout.gom_odometer_page,
            R.layout.gom_pair_page,
            R.layout.gom_activate_page
        )
    }
}
