/*
 * Lists daily weather entries, one row per entry inflated from DAY_WEATHER_ITEM. Each holder gets
 * the expandClimateIconClicked callback once, when it is created. On every bind it also gets the
 * constructor's context, its entry and its adapter position, all taken from the dayWeather list
 * that getItemCount counts.
 */
package app.routeplanner.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R
import org.valmedex.service.nci.smartrouteplanner.model.DayList

class DayWeatherAdapter(
    dayWeather: ArrayList<DayList>,
    private val expandClimateIconClicked: (i: Int, v: View) -> Unit,
    private var context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dayWeather: ArrayList<DayList> = dayWeather

    private fun bindDayWeather(holder: DayWeatherViewHolder, position: Int) {
        // The position indexes dayWeather directly, so the list must not shrink between the count
        // that RecyclerView read and this bind.
        holder.bind(context, dayWeather[position], position)
    }

    override fun getItemCount(): Int {
        return dayWeather.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        bindDayWeather(holder as DayWeatherViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DayWeatherViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return DayWeatherViewHolder(inflater.inflate(R.layout.DAY_WEATHER_ITEM, parent, false), expandClimateIconClicked)
    }
}
