/*
 * Pager adapter for a fixed set of five settings pages, each inflated from its own layout when the
 * pager asks for a position. The owning activity's manageFeatureVisibilityRecurse runs over every
 * page before the page is added. Only pages still visible afterwards that implement SettingsPage
 * are passed back to the activity to bind. The page view is also the key object, so destroyItem
 * and isViewFromObject work on the view directly.
 */
package usersettings.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import resources.R
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity
import org.valmedex.service.nci.ralratec.view.UserSettingActivity
import usersettings.contract.UserSettingsView
import usersettings.pages.SettingsPage

internal class UserSettingsPagerAdapter : PagerAdapter {
    private var inflater: LayoutInflater? = null
    private lateinit var iActivity: UserSettingsView

    constructor() : super() {}
    /**
     * Only this constructor sets inflater and iActivity, and instantiateItem relies on both.
     */
    constructor(activity: UserSettingActivity) : this() {
        this.inflater = LayoutInflater.from(activity)
        this.iActivity = activity
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Every page has an empty title.
        return ""
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return 5
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutResource: Int
        // A position outside 0 to 4 falls back to the first layout, though getCount keeps the
        // pager within that range.
        layoutResource = when (position) {
            0 -> R.layout.userSettingsFirstPage
            1 -> R.layout.userSettingsSecondPage
            2 -> R.layout.userSettingsThirdPage
            3 -> R.layout.userSettingsFourthPage
            4 -> R.layout.userSettingsFifthPage
            else -> R.layout.userSettingsFirstPage
        }
        // The page is inflated without attaching so the feature pass can run on it before it is
        // added below.
        val pageView = inflater?.inflate(layoutResource, container, false) as ViewGroup
        (iActivity as BaseToolBarActivity).manageFeatureVisibilityRecurse(pageView)
        container.addView(pageView)

        // This check runs after the feature pass, so a page hidden by it is still added to the
        // container but is never bound.
        if(pageView.visibility == View.VISIBLE){
            if(pageView is SettingsPage){
                iActivity.bindPageView(position, pageView)
            }
        }

        return pageView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    companion object
}
