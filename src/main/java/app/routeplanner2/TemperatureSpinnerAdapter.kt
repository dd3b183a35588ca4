package app.routeplanner2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.ui.binding.IconLabelBinding
import app.ui.binding.IconLabelBinding2
import org.valmedex.service.nci.srpinhouse.model.NCTemperatureModel
import resources.R

/**
 * Spinner adapter of the pre-climate temperatures: each row shows the temperature label, and the
 * dropdown marks the ticked one with its icon, as FilterSpinnerAdapter does for the filters.
 */
class TemperatureSpinnerAdapter(private val mContext: Context, private val temperatures: List<NCTemperatureModel>) :
    ArrayAdapter<NCTemperatureModel>(mContext, R.layout.spinnerItem, temperatures) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = IconLabelBinding.inflate(LayoutInflater.from(mContext), parent, false)
        binding.label.text = temperatures[position].temperature
        binding.icon.visibility = if (temperatures[position].isTick) View.VISIBLE else View.GONE
        return binding.root
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = IconLabelBinding2.inflate(LayoutInflater.from(mContext), parent, false)
        itemView.labelText.text = temperatures[position].temperature
        return itemView.root
    }
}
