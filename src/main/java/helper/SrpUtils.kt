package helper

import app.base.BaseApplication
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R

/**
 * Labels of the route search screen.
 */
object SrpUtils {

    /**
     * The elevation panel's title with the unit of its heights: feet when distances are shown in
     * miles (as the view model converts them), metres otherwise.
     */
    fun getElevationChartTitle(): String = NCIApplication.getStringResource(
        if (BaseApplication.getInstance().getBridge().distanceUnit == 1) {
            R.string.elevation_chart_title_feet
        } else {
            R.string.elevation_chart_title_metres
        }
    )
}
