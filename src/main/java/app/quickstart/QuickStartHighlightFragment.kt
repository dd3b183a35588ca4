/*
 * Controls a SpotlightView over a RecyclerView, both passed in by the caller instead of inflated
 * here. onCreateView puts a linear layout manager and a QuickStartAdapter, built from the
 * application instance, on that external list. onDestroyView removes both again. The public
 * helpers find on-screen rows by their view tag, then make the spotlight visible before asking it
 * to highlight one view, two rows or a frame. The inflated layout only serves as this fragment's
 * root.
 */
package app.quickstart

import adapters.QuickStartAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.NciLog
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.vehicle.quickstartguide.SpotlightView
import resources.R

/**
 * The caller owns both views; this fragment only configures and draws on them.
 */
class QuickStartHighlightFragment(
    private val recyclerView: RecyclerView,
    private val spotlightView: SpotlightView
) : Fragment() {

    private var adapter: QuickStartAdapter? = null

    /**
     * Only scans attached children, so a row scrolled off screen or not yet laid out gives null;
     * the first child whose tag equals the argument wins.
     */
    fun findItemViewByTag(tag: String): RecyclerView.ViewHolder? {
        NciLog.warn(
            "QuickStartHighlightFragment",
            "tag = $tag"
        )
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            if (child.tag == tag) {
                val viewHolder = recyclerView.getChildViewHolder(child)
                return viewHolder
            }
        }
        return null
    }

    fun highlightBetween(start: RecyclerView.ViewHolder?, end: RecyclerView.ViewHolder?) {
        // Either row missing leaves the spotlight untouched, so findItemViewByTag results can be
        // passed straight in.
        if (start == null || end == null) return
        val startView = start.itemView
        val endView = end.itemView
        spotlightView.visibility = View.VISIBLE
        spotlightView.highlightViews(startView, endView)
    }

    fun showNewItem(newItemView: FrameLayout) {

        spotlightView.visibility = View.VISIBLE
        spotlightView.highlightFrame(newItemView)
    }

    /**
     * Logs this fragment's own tag, not anything about the highlighted view.
     */
    fun highlight(view: View, guidelineTop: View, guidelineEnd: View) {
        NciLog.warn(
            "QuickStartHighlightFragment",
            "tag = ${this.tag}"
        )
        spotlightView.visibility = View.VISIBLE
        spotlightView.highlightWithGuidelines(view, guidelineTop, guidelineEnd)
    }

    /**
     * Visibility is not changed here; hiding is left to the spotlight itself.
     */
    fun clearHighlight() {
        spotlightView.hideSpotlight()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_quick_start, container, false)
        val context = this.context
        recyclerView.layoutManager = LinearLayoutManager(context)
        val app = NCIApplication.getInstance()
        adapter = QuickStartAdapter(app)
        recyclerView.adapter = adapter
        return view
    }

    /**
     * Detaches the adapter and layout manager from the external RecyclerView so it no longer holds
     * this fragment's adapter once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        recyclerView.adapter = null
        recyclerView.layoutManager = null
    }

    companion object {}
}
