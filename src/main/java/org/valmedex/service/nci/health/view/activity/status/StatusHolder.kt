/*
 * Renders one StatusCardViewData into a card layout inside a RecyclerView and reports taps through
 * OnItemClick. bind fills in texts, icons and colours from the card data, the current vehicle (EV,
 * CCS2, mechanical-function check) and the brand region, then applies the expand and collapse
 * visibility. A card tap flips data.isExpanded on the shared data object and reports the position.
 * The holder does not update its views on a tap, so visibility changes only when bind runs again.
 * Cards with warningStatus -1 show a no-status title and ignore taps.
 */
package org.valmedex.service.nci.health.view.activity.status

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import resources.R
import app.ui.binding.CardItemBinding
import app.util.BrandRegion
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.view.setViewVisible
import org.valmedex.service.nci.health.model.Warning

class StatusHolder(
    val binding: CardItemBinding,
    private val onItemClick: OnItemClick,
    private val mContext: Context
) :
    RecyclerView.ViewHolder(binding.root) {


    /**
     * The return inside apply exits this whole function. The result is true only when the card is
     * expanded, has a warning, a current vehicle exists and that vehicle's mechanical-function
     * check passes. A null vehicle gives false.
     */
    private fun checkEnableStateForGetSupportButton(isExpanded:Boolean, showWarning:Boolean):Boolean{
        if (isExpanded && showWarning) {
            NCIApplication.getInstance().getCurrentVehicle()?.apply {
                if (hasOneIdMechanicalFunctionUidCheck()) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * MIL, tyre pressure, ABS and airbag use a dedicated header string in the means line. Every
     * other type reuses content.title, which is also the subtitle.
     */
    private fun getTitle(data: StatusCardViewData): Int {
        return when (data.warningType) {
            Warning.MIL -> {
                R.string.milHeaderTitle
            }
            Warning.TYRE_PRESSURE -> {
                R.string.tyrePressureHeaderTitle
            }
            Warning.ABS -> {
                R.string.absHeaderTitle
            }
            Warning.AIRBAG -> {
                R.string.airbagHeaderTitle
            }
            else -> {
                data.content.title
            }
        }
    }
    /**
     * Solutions and the support button show only for an expanded card with a warning, and the note
     * also needs hasNote. The separator, means and disclaimer show whenever the card is expanded,
     * except that the means line stays hidden for a CCS2 vehicle.
     */
    private fun onExpandCollapse(isExpanded: Boolean, showWarning: Boolean, hasNote: Boolean, isTPMSEquipedVehicle: Boolean) {
        binding.apply {
            if (isExpanded) {
                iconOne.setImageResource(R.drawable.expandedIndicator)
            } else {
                iconOne.setImageResource(R.drawable.collapsedIndicator)
            }
            setViewVisible(tvHsSolutions, isExpanded && showWarning)
            setViewVisible(tvHsSolutionsDesc, isExpanded && showWarning)
            setViewVisible(btnGetSupport, checkEnableStateForGetSupportButton(isExpanded, showWarning))
            setViewVisible(vSeparator, isExpanded)
            // This runs after bind sets tvHsMeans visibility, so it overrides that setting. A
            // collapsed card therefore hides the means line even when bind made it VISIBLE.
            setViewVisible(tvHsMeans, isExpanded && NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle() != true)
            setViewVisible(tvHsMeansDesc, isExpanded)
            setViewVisible(tvHsDisclaimer, isExpanded)
            setViewVisible(tvHsDisclaimerDesc, isExpanded)
            setViewVisible(tvHsNote, isExpanded && showWarning && hasNote)
            setViewVisible(tvHsNoteDesc, isExpanded && showWarning && hasNote)
            // The TPMS line depends only on expansion and the equipped flag, not on whether a
            // warning is present.
            if(isTPMSEquipedVehicle && isExpanded) {
                setViewVisible(tvTPMSEquipped, true)
            } else {
                setViewVisible(tvTPMSEquipped, false)
            }
        }
    }

    /**
     * The same colour goes to the subtitle, title and both solution texts. The other texts keep
     * their layout colour.
     */
    private fun updateColor(colorRes: Int) {
        binding.apply {
            subtitleText.setTextColor(ContextCompat.getColor(mContext, colorRes))
            titleText.setTextColor(ContextCompat.getColor(mContext, colorRes))
            tvHsSolutions.setTextColor(ContextCompat.getColor(mContext, colorRes))
            tvHsSolutionsDesc.setTextColor(ContextCompat.getColor(mContext, colorRes))
        }
    }

    /**
     * Only MIL with warningStatus 2 gets the status-two description. Everything else, including
     * MIL with any other status, gets content.descriptionResNok. bind calls this only for a card
     * that has a warning and a status other than -1.
     */
    private fun updateHealthReportICEDesc(data: StatusCardViewData): Int {
        return when (data.warningType) {
            Warning.MIL -> {
                if (data.warningStatus == 2) {
                    R.string.milDescNokStatusTwo
                } else {
                    data.content.descriptionResNok
                }
            }
            else -> {
                data.content.descriptionResNok
            }

        }
    }

    /**
     * Mirrors updateHealthReportICEDesc for solutions. It is reached only when the region is not
     * GCC and the vehicle is not EV.
     */
    private fun updateHealthReportICESolution(data: StatusCardViewData): Int {
        return when (data.warningType) {
            Warning.MIL -> {
                if (data.warningStatus == 2) {
                    R.string.milSolutionsIceStatusTwo
                } else {
                   data.content.solutionsICERes
                }
            }
            else -> {
                data.content.solutionsICERes
            }

        }

    }

    fun bind(data: StatusCardViewData) {
        binding.apply {
            cardView.setCardBackgroundColor(mContext.getColor(R.color.colorCardBackground))
            ivHsIcon.setImageResource(data.content.drawableRes)
            subtitleText.setText(data.content.title)
            titleText.setText(data.statusText)
            // The solution text and its label are set only when a current vehicle exists. Region
            // is checked before drivetrain, so an EV in the GCC region gets solutionsGccRes, not
            // solutionsEVRes.
            NCIApplication.getInstance().getCurrentVehicle()?.apply {
                val descResId :Int = when {
                    BrandRegion.isGcc() -> {
                        data.content.solutionsGccRes
                    }
                    isEvVehicle() -> {
                        data.content.solutionsEVRes
                    } else -> {
                        updateHealthReportICESolution(data)
                    }
                }
                tvHsSolutionsDesc.setText(descResId)

                // The solutions label depends only on the region, not on the vehicle.
                val solutionsTitleResId : Int = when{
                    BrandRegion.isGcc() ->  {
                        R.string.solutionsLabelGcc
                    }
                    else -> {
                        R.string.solutionsLabelDefault
                    }
                }

                tvHsSolutions.text = NCIApplication.getStringResource(solutionsTitleResId)
            }

            // A non-CCS2 vehicle's means line shows the header title from getTitle, formatted
            // through meansFormatString.
            if(NCIApplication.getInstance().getCurrentVehicle()?.isCcs2Vehicle() == true){
                tvHsMeans.visibility = View.GONE

            }
            else{
                tvHsMeans.visibility = View.VISIBLE
                tvHsMeans.text = NCIApplication.getFormattedString(R.string.meansFormatString, NCIApplication.getStringResource(getTitle(data)))
            }

            tvHsDisclaimerDesc.setText(data.content.disclaimerRes)

            setViewVisible(ivHsIcon, data.hasWarning)

            // When warningStatus is -1, this replaces the statusText set above with noStatusText,
            // uses the warning colour and hides the expand indicator. tvHsMeansDesc is not set on
            // this path.
            if (data.warningStatus != -1) {
                if (data.hasWarning) {
                    tvHsMeansDesc.setText(updateHealthReportICEDesc(data))
                    updateColor(R.color.colorWarning)

                } else {
                    updateColor(R.color.colorOk)
                    tvHsMeansDesc.setText(data.content.descriptionResOk)

                }
                iconOne.visibility = View.VISIBLE
            } else {
                titleText.text = NCIApplication.getStringResource(R.string.noStatusText)
                updateColor(R.color.colorWarning)
                iconOne.visibility = View.GONE
            }
            // This must come after the status branch, because it decides the final visibility of
            // tvHsMeans and the detail views.
            onExpandCollapse(data.isExpanded, data.hasWarning, data.hasNote, data.isTPMSEquippedVehicle)
            // The listener is replaced on each bind, so it captures the current data. It checks
            // warningStatus again, so no-status cards stay collapsed. bindingAdapterPosition is
            // read when the tap happens, not at bind time.
            cardView.setOnClickListener {
                if (data.warningStatus != -1) {
                    data.isExpanded = !data.isExpanded
                    onItemClick.onItemClick(
                            bindingAdapterPosition,
                            data.warningType,
                            data.isExpanded,
                            data.hasWarning
                    )
                }
            }
            // This forwards only the warning type. Whether the button is visible is decided by
            // checkEnableStateForGetSupportButton.
            btnGetSupport.setOnClickListener {
                onItemClick.onGetSupportClick(data.warningType)
            }

        }
    }
}
