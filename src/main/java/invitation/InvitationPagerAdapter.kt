/*
 * Supplies four fixed invitation pages to a ViewPager, inflating one layout per position and
 * handing each page to the hosting activity to fill. The inflated root view also serves as the
 * page key, so the identity check in isViewFromObject and the removal in destroyItem both work on
 * that same object.
 */
package invitation

import app.invitation.InvitationDetailView
import resources.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import org.valmedex.service.nci.ccs2.view.activity.SecondaryUserInvitationActivity
import org.valmedex.service.nci.ccs2.view.page.InvitationPage
import org.valmedex.service.nci.garritix.NCIApplication

class InvitationPagerAdapter(activity: SecondaryUserInvitationActivity) : PagerAdapter() {

    private val inflater = LayoutInflater.from(activity)
    private val listener: InvitationDetailView = activity

    companion object {
        const val PAGE_LIMIT = 8
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Positions above 3 fall to the else branch, but getCount returns 4, so the pager only
        // asks for positions 0 to 3.
        val layout = when (position) {
            0 -> R.layout.firstInvitationPage
            1 -> R.layout.secondInvitationPage
            2 -> R.layout.thirdInvitationPage
            3 -> R.layout.fourthInvitationPage
            else -> 0
        }
        val view = inflater.inflate(layout, container, false) as ViewGroup
        container.addView(view)
        // A page reaches bindPage only when its root is visible and is an InvitationPage; any
        // other root is still added to the container, just left unbound.
        if (view.visibility == View.VISIBLE) {
            if (view is InvitationPage){
                listener.bindPage(position, view)
            }
        }
        return view
    }

    override fun getCount(): Int {
        return 4
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return NCIApplication.getStringResource(R.string.invitationPageTitle)
    }
}
