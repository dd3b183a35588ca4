/*
 * Turns a nullable list of StatusCardViewData into RecyclerView rows built from CardItemBinding,
 * giving each StatusHolder the shared OnItemClick and context. It can also filter the list down to
 * the warning cards other than the selected one.
 */
package org.valmedex.service.nci.health.view.activity.status

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding

class StatusAdapter(
    private val statusCardViewData: List<StatusCardViewData>?,
    private val onItemClick: OnItemClick,
    val mContext: Context
) :
    RecyclerView.Adapter<StatusHolder>() {

    override fun onBindViewHolder(holder: StatusHolder, position: Int) {
        statusCardViewData?.get(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusHolder {
        return StatusHolder(
            CardItemBinding.inflateAndAttach(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), onItemClick, mContext
        )
    }

    override fun getItemCount(): Int {
        return statusCardViewData?.size ?: 0
    }

    /**
     * Returns the cards with hasWarning whose warningType differs from the card at position; types
     * [A warn, B warn, C no warn, A warn] with position 0 give [B], because every A is dropped,
     * not just the selected row.
     */
    fun getUnselectedMilOn(position: Int): List<StatusCardViewData> {
        val dashboardItemFilterWarnings: MutableList<StatusCardViewData> =
            statusCardViewData?.toMutableList()!!
        var selectedMilOnObject: StatusCardViewData
        val selectedItemBasesOnContext: MutableList<StatusCardViewData> =
            mutableListOf()
        for (i in dashboardItemFilterWarnings.indices) {
            selectedMilOnObject = dashboardItemFilterWarnings[i]
            if (selectedMilOnObject.hasWarning) {
                val warning = selectedMilOnObject.warningType
                val selectedWarning = statusCardViewData?.get(position)?.warningType
                if (warning != selectedWarning) {
                    selectedItemBasesOnContext.add(selectedMilOnObject)
                }
            }
        }
        return selectedItemBasesOnContext
    }
}
