/*
 * Shows each search Result as a location card in a pager. instantiateItem inflates the card, fills
 * in name, vicinity, opening status and favourite icon, and wires four click targets to the
 * ResultListener. Each card is added to the container when created and removed in destroyItem. The
 * inflated layout is itself returned as the page key, which is what isViewFromObject compares
 * against. With more than one result, each page takes 90% of the pager width, so the next card
 * shows at the edge.
 */
package app.routeplanner2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.charger.ui.VehicleFeatureGate
import resources.R
import app.routeplanner.ResultListener
import app.tracking.ButtonEvents
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.smartrouteplanner.model.Result

class LocationPagerAdapter(
        private val context: Context,
        private val locations: List<Result>,
        private val onItemListener: ResultListener
) : PagerAdapter() {

    companion object {
        const val VISIBLE_PAGE_LIMIT = 8
    }

    /**
     * The key is the card view returned by instantiateItem, so it can be cast back and removed
     * directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)

    }

    override fun getCount(): Int {
        return locations.size
    }

    override fun getPageWidth(position: Int): Float {
        // Example: with 3 locations each page is 0.9 of the pager width; with 1 location it fills
        // the whole width.
        return if (locations.size > 1) 0.9f else 1.0f
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.locationCard, collection, false)
        val name = layout.findViewById<MaterialTextView>(R.id.locationName)
        val vicinity = layout.findViewById<MaterialTextView>(R.id.locationVicinity)
        val startRoutePlanning = layout.findViewById<MaterialButton>(R.id.startRoutePlanningButton)
        val seeOnMap = layout.findViewById<MaterialButton>(R.id.seeOnMapButton)
        val opening = layout.findViewById<MaterialTextView>(R.id.openingHoursText)
        val cardMain = layout.findViewById<ConstraintLayout>(R.id.cardMain)
        val vehicleAwareLayout = layout.findViewById<LinearLayout>(R.id.vehicleAwareLayout)
        val savedFavourite = layout.findViewById<AppCompatImageView>(R.id.favouriteIcon)


        // Gives each card a position-specific tag, for example viewPager:2 for the third card.
        layout.tag ="viewPager:$position"
        val location = locations[position]
        name.text = location.name
        vicinity.text = location.vicinity
        // Three outcomes: openNow true or false sets the open or closed text and colour, while a
        // missing openingHours or a missing openNow both fall back to the hours-unavailable text.
        location.openingHours?.let {
            it.openNow?.let { openNow ->
                if (openNow) {
                    opening.text = NCIApplication.getStringResource(R.string.openNow)
                    opening.setTextColor(
                            ContextCompat.getColor(context, R.color.openText))
                } else {
                    opening.text = NCIApplication.getStringResource(R.string.closed)
                    opening.setTextColor(
                            ContextCompat.getColor(context, R.color.closedText))
                }
            } ?: showHoursUnavailable(opening)
        } ?: kotlin.run { showHoursUnavailable(opening) }

        updateVisibility(vehicleAwareLayout)
        // The icon reflects isFavorite only when the card is built; clicks below do not change it.
        if (location.isFavorite) {
            savedFavourite.setImageResource(
                    R.drawable.favouriteSaved)
        } else {
            savedFavourite.setImageResource(
                    R.drawable.favouriteNotSaved)
        }
        // Each click handler reads locations[position] at click time and passes it to a different
        // listener callback.
        startRoutePlanning.setOnClickListener {
            onItemListener.onResultSaved(locations[position])
        }

        seeOnMap.setOnClickListener {
            onItemListener.onResultSelected(locations[position])

        }

        cardMain.setOnClickListener {
            onItemListener.onResultUpdated(position, locations[position])
            // A card tap also logs a tracking event, but only when the result has a name.
            locations[position].name?.let { spotName -> ButtonEvents.logSpotCard(spotName) }
        }

        // Tapping the icon always reports onResultRemoved, whatever the icon currently shows.
        savedFavourite.setOnClickListener {
            onItemListener.onResultRemoved(locations[position])
        }

        // PagerAdapter leaves adding page views to the adapter, so the card must be added here;
        // destroyItem later removes this same view.
        collection.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    private fun updateVisibility(view: View) {
        // The gate chooses which lambda runs for the current vehicle: the first shows the section,
        // the second hides it with GONE.
        VehicleFeatureGate.instance.ifHasVehicleLocation(
                NCIApplication.getInstance().currentVehicle,
                { view.visibility = View.VISIBLE },
                { view.visibility = View.GONE })
    }

    /**
     * Sets both the text and its colour, so the fallback never keeps the open or closed colour.
     */
    private fun showHoursUnavailable(opening: MaterialTextView) {
        opening.text = NCIApplication.getStringResource(R.string.hoursUnavailable)
        opening.setTextColor(
                ContextCompat.getColor(context, R.color.hoursUnavailableText))

    }
}
