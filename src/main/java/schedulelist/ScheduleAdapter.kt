package schedulelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.schedule3.RepeatScheduleViewHolder
import app.schedule3.ScheduleItemListener
import org.valmedex.service.nci.garritix.model.SelectedSchedule
import resources.R

/**
 * Lists schedules as rows that are edited in place: on/off, start and end times and the days.
 * The rows show the list itself, so edits made through them stay in it.
 */
class ScheduleAdapter(
    private val schedules: List<SelectedSchedule>,
    private val listener: ScheduleItemListener,
    private val readOnly: Boolean,
    private val type: String
) : RecyclerView.Adapter<RepeatScheduleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepeatScheduleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.repeat_schedule_item, parent, false)
        return RepeatScheduleViewHolder(view, listener, readOnly, type)
    }

    override fun onBindViewHolder(holder: RepeatScheduleViewHolder, position: Int) {
        holder.bindSchedule(schedules[position])
    }

    override fun getItemCount(): Int = schedules.size
}
