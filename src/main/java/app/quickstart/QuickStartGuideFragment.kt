/*
 * Shows one card of the quick start guide, with a title from its arguments and Next and Close
 * buttons. The pager, overlay, spotlight and arrow are owned by the host activity and found
 * through requireActivity().findViewById. The host layout therefore needs those ids; if one is
 * missing, its field stays null and the click handlers skip it. newInstance writes the "text" and
 * "tag" argument keys that onCreateView and getGuideTag later read. All view references are
 * cleared in onDestroyView.
 */
package app.quickstart

import app.analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import org.valmedex.service.core.view.generic.AppMaterialButton
import org.valmedex.service.nci.vehicle.quickstartguide.SpotlightView
import preferences.AppPreferences
import preferences.PreferenceKey
import resources.R

class QuickStartGuideFragment : Fragment() {

    /**
     * These are set in onCreateView and reset to null in onDestroyView, so they are only usable
     * while the view exists.
     */
    private var titleView: AppCompatTextView? = null
    private var nextButton: AppMaterialButton? = null
    private var closeButton: AppCompatImageView? = null
    private var viewPager: ViewPager2? = null
    private var overlayLayout: ConstraintLayout? = null
    private var spotlightView: SpotlightView? = null
    private var arrowImage: AppCompatImageView? = null

    /**
     * Returns null when there are no arguments or no "tag" entry; newInstance always stores one.
     */
    fun getGuideTag(): String? {
        return arguments?.getString("tag")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_guidance, container, false)
        titleView = view.findViewById(R.id.title)
        nextButton = view.findViewById(R.id.next)
        closeButton = view.findViewById(R.id.close)
        // These views come from the activity, not from this fragment's layout, so they outlive
        // this fragment's view.
        viewPager = requireActivity().findViewById(R.id.quick_start_viewpager)
        overlayLayout = requireActivity().findViewById(R.id.quick_start_overlay)
        spotlightView = requireActivity().findViewById(R.id.spotlightView)
        arrowImage = requireActivity().findViewById(R.id.arrow)
        // A null "text" argument leaves the title empty.
        if (arguments != null) {
            titleView?.text = arguments?.getString("text")
        }
        nextButton?.setOnClickListener(::onNextClick)
        closeButton?.setOnClickListener(::onCloseClick)
        // Remember that the guidance step of the quick guide has been shown
        AppPreferences.putBoolean(PreferenceKey.QUICK_GUIDE_GUIDANCE, true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleView = null
        nextButton = null
        closeButton = null
        viewPager = null
        overlayLayout = null
        spotlightView = null
        arrowImage = null
    }

    private fun onNextClick(view: View) {
        viewPager?.let {
            // Moves one page forward with smooth scrolling, for example from page 2 to page 3;
            // ViewPager2 keeps the index within its adapter's range, so the last page stays put.
            val nextItem = it.currentItem + 1
            it.setCurrentItem(nextItem, true)
        }
        // The pager has already advanced at this point; a tag outside these six logs nothing.
        getGuideTag()?.let {
            when (it) {
                "MORE" -> EventTracker.INSTANCE.logCardNext("more")
                "CLIMATE" -> EventTracker.INSTANCE.logCardNext("remote_hvac")
                "LOCK_UNLOCK" -> EventTracker.INSTANCE.logCardNext("remote_lock_unlock")
                "STORE" -> EventTracker.INSTANCE.logCardNext("brand_store")
                "UNLOCK" -> EventTracker.INSTANCE.logCardNext("remote_unlock")
                "LOCK" -> EventTracker.INSTANCE.logCardNext("remote_lock")
            }
        }
    }

    /**
     * Hides the overlay pieces without removing this fragment or changing the page, then logs the
     * index of the page shown when closed; with no pager, nothing is logged.
     */
    private fun onCloseClick(view: View) {
        overlayLayout?.visibility = View.GONE
        spotlightView?.visibility = View.GONE
        arrowImage?.visibility = View.GONE
        viewPager?.let {
            val position = it.currentItem
            EventTracker.INSTANCE.logCardClose(position)
        }
    }

    companion object {

        /**
         * The text may be null, but a tag is always stored, so getGuideTag returns non-null for
         * fragments built here.
         */
        fun newInstance(text: String?, tag: String): QuickStartGuideFragment {
            val args = Bundle()
            args.putString("text", text)
            args.putString("tag", tag)
            val fragment = QuickStartGuideFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
