package schedulelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.schedule3.ScheduleItemListener
import app.schedule3.ScheduleViewHolder
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import resources.R

/**
 * Lists schedules as numbered rows with their days, time and switch; a tap on a row asks the
 * listener to open that schedule.
 */
class ScheduleRecyclerAdapter(
    private val schedules: List<SelectedSchedule>,
    private val listener: ScheduleItemListener,
    private val readOnly: Boolean,
    private val type: String
) : RecyclerView.Adapter<ScheduleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.schedule_list_item, parent, false)
        return ScheduleViewHolder(view, listener, readOnly, type)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        holder.bind(schedules[position], position)
    }

    override fun getItemCount(): Int = schedules.size
}
