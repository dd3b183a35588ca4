package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.viewmodel.parent.ParentViewModelAware
import org.valmedex.service.nci.addvehicle.view.AddVehicleCCS2Activity
import resources.R
import wizardview.AddVehicleView

/**
 * The pages of the CCS2 add-vehicle flow in the order its model steps through them: terms, pairing
 * code, service activation, then the pairing-incomplete (step 3) and pairing-expired (step 4)
 * pages. Each page that takes the flow's model is handed to the screen, which gives it.
 */
class Ccs2PagerAdapter(activity: AddVehicleCCS2Activity) : PagerAdapter() {
    private val inflater = LayoutInflater.from(activity)
    private val screen: AddVehicleView = activity

    override fun getCount(): Int = PAGES.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(PAGES[position], container, false)
        container.addView(view)
        if (view is ParentViewModelAware) {
            screen.onViewInflated(position, view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    companion object {
        private val PAGES = intArrayOf(
            R.layout.ccs2_terms_page,
            R.layout.ccs2_pairing_code_page,
            R.layout.ccs2_activate_page,
            R.layout.ccs2_pairing_incomplete_page,
            R.layout.ccs2_pairing_expired_page
        )
    }
}
