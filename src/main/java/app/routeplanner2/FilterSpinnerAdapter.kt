/*
 * Adapts a mixed list of filter options, facility-type and walking-distance models, into spinner
 * rows. getView builds the collapsed row through IconLabelBinding2, setting label text and a
 * colour that marks the no-settings choice. getDropDownView builds each dropdown row through
 * IconLabelBinding, setting a label and showing the tick icon for items whose isTick is set. Both
 * paths inflate a new view on every call and do not use convertView. List elements of any other
 * type get rows with only the layout's default content.
 */
package app.routeplanner2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import app.lifecycle.DashboardHelper
import resources.R
import app.ui.binding.IconLabelBinding
import app.ui.binding.IconLabelBinding2
import org.valmedex.service.nci.srpinhouse.model.NCFacilityTypeModel
import org.valmedex.service.nci.srpinhouse.model.NCWalkingDistanceModel
import org.valmedex.service.nci.srpinhouse.model.TypeOfPlace

/**
 * The layout id given to ArrayAdapter does not shape the rows, because both row methods are
 * overridden to inflate their own bindings.
 */
class FilterSpinnerAdapter(mContext: Context, private val spinnerList: List<Any>) : ArrayAdapter<Any>(mContext, R.layout.spinnerItem, spinnerList) {

    private val context = mContext
    /**
     * Holds the binding of the most recently inflated dropdown row, and bindItemText writes into
     * whatever this points at, so it must be assigned just before that call.
     */
    lateinit var binding: IconLabelBinding

    private fun inflateDropDownView(recyclerView: ViewGroup, position: Int): View {
        binding = IconLabelBinding.inflate(LayoutInflater.from(context), recyclerView, false)
        bindItemText(position)
        return binding.root
    }

    /**
     * Facility types map to a fixed string per TypeOfPlace, and every other value, NO_SETTINGS
     * included, is labelled with the noSettingsDropDown text.
     */
    private fun bindItemText(position: Int) {
        val viewItem = spinnerList[position]
        if (viewItem is NCFacilityTypeModel) {
            when (viewItem.typeOfPlace) {
                TypeOfPlace.SHOP -> binding.label.text = ContextCompat.getString(context, R.string.shop)

                TypeOfPlace.CAFE -> binding.label.text = ContextCompat.getString(context, R.string.cafe)

                TypeOfPlace.RESTAURANTS -> binding.label.text = ContextCompat.getString(context, R.string.restaurants)

                else -> binding.label.text = ContextCompat.getString(context, R.string.noSettingsDropDown)
            }
            // The tick icon is removed from layout with GONE rather than hidden, so unticked rows
            // take no space for it.
            if (viewItem.isTick) {
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
        } else if (viewItem is NCWalkingDistanceModel) {

            // Example: a walking-distance item whose walkingType equals the walkingDistance string
            // is labelled noSettingsDropDown; any other walkingType is shown as it is.
            if (viewItem.walkingType == ContextCompat.getString(context, R.string.walkingDistance)) {
                binding.label.text = ContextCompat.getString(context, R.string.noSettingsDropDown)
            } else {
                binding.label.text = viewItem.walkingType
            }

            if (viewItem.isTick) {
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
        }
    }

    /**
     * Each dropdown row is newly inflated and re-points the shared binding field.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateDropDownView(parent, position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateItemView(parent, position)
    }

    private fun inflateItemView(recyclerView: ViewGroup, position: Int): View {
        val itemView = IconLabelBinding2.inflate(LayoutInflater.from(context), recyclerView, false)
        val viewItem = spinnerList[position]
        if (viewItem is NCFacilityTypeModel) {
            when (viewItem.typeOfPlace) {
                TypeOfPlace.SHOP ->
                    itemView.labelText.text =
                            ContextCompat.getString(context, R.string.shop)


                TypeOfPlace.CAFE ->
                    itemView.labelText.text =
                            ContextCompat.getString(context, R.string.cafe)

                TypeOfPlace.RESTAURANTS ->
                    itemView.labelText.text =
                            ContextCompat.getString(context, R.string.restaurants)
                else -> {
                    // The collapsed view uses the noSettings string for the fallback case, where
                    // the dropdown uses noSettingsDropDown.
                    itemView.labelText.text =
                            ContextCompat.getString(context, R.string.noSettings)
                }
            }
            // Only NO_SETTINGS gets the noSettingsText colour; other unmatched types still show
            // the noSettings label but in the theme's label colour.
            if (viewItem.typeOfPlace == TypeOfPlace.NO_SETTINGS) {
                itemView.labelText.setTextColor(
                        ContextCompat.getColor(context, R.color.noSettingsText))
            } else {
                // The colour is resolved from the labelTextColor theme attribute, so it follows
                // the current theme.
                itemView.labelText.setTextColor(DashboardHelper.resolveThemeAttribute(context, R.attr.labelTextColor))
            }
        } else if (viewItem is NCWalkingDistanceModel) {
            if (viewItem.walkingType == ContextCompat.getString(context, R.string.walkingDistance)) {
                itemView.labelText.setTextColor(
                        ContextCompat.getColor(context, R.color.noSettingsText))
            } else {
                itemView.labelText.setTextColor(DashboardHelper.resolveThemeAttribute(context, R.attr.labelTextColor))
            }
            // The raw walkingType is shown even for the walkingDistance value, whereas the
            // dropdown replaces that value with noSettingsDropDown text; here only the colour sets
            // it apart.
            itemView.labelText.text = viewItem.walkingType
        }
        return itemView.root
    }

}
