/*
 * Turns each pager position into a page: it inflates the layout at that index of PAGES, adds it to
 * the container and returns the view itself as the page's key. destroyItem removes that same view,
 * and isViewFromObject matches a page to its key by identity.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.payment.ui.CardDetailView
import app.payment.ui.ProductChildView
import org.valmedex.service.nci.servicestore.view.OrderProcessActivity
import resources.R

/**
 * The five pages of the order flow, Step1OrderProcessingViewGroup to Step5OrderProcessingViewGroup.
 * Each page that is a ProductChildView is handed to the activity, which gives it its model.
 */
class OrderProcessingAdapter(activity: OrderProcessActivity) : PagerAdapter() {
    private val inflater = LayoutInflater.from(activity)
    /**
     * Typed as CardDetailView so that instantiateItem can call showChildAt; the constructor only
     * takes an OrderProcessActivity, which must therefore be one.
     */
    private val activity: CardDetailView = activity

    override fun getCount(): Int = PAGES.size

    /**
     * The pager asks only for positions below getCount, so position always indexes PAGES.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(PAGES[position], container, false)
        container.addView(view)
        // Pages of any other type are still shown, but the activity is not told about them.
        if (view is ProductChildView) {
            activity.showChildAt(position, view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Identity works because instantiateItem returns the inflated view itself as its key.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    companion object {
        private val PAGES = intArrayOf(
            R.layout.orderProcessingStep1,
            R.layout.orderProcessingStep2,
            R.layout.orderProcessingStep3,
            R.layout.orderProcessingStep4,
            R.layout.orderProcessingStep5
        )
    }
}
