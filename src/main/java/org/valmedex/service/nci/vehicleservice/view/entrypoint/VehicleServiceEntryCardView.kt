/*
 * Shows when a vehicle is next due for service on a card, built from a due date and due mileage in
 * serviceDueDate and a mileage reading in cockPit. setDueDate and setCockPit each store their
 * value and call updateDueDisplay. That method either picks a date-only text (showDueDateText,
 * then updateEvDueText) or a combined mileage and date text (updateMileageDue, then
 * updateIceDueText), and falls back to a default text when nothing is known. bindViews runs after
 * inflation and sets the card's visibility, privacy state and click target. setIndeterminateState
 * switches the loading decorator and text visibility, and refreshOnAppResume asks the view model
 * to refresh only after a determinate state has been reached.
 */
package org.valmedex.service.nci.vehicleservice.view.entrypoint

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textview.MaterialTextView

import refresh.RefreshAddon
import refresh.RefreshListener

import servicecard.VehicleServiceCardView

import app.analytics.EventTracker

import resources.R

import app.vehicle2.PrivacyManager
import app.vehicle2.SvtManager

import app.ui.SnackBarUtil

import app.logging.NciLog

import app.util.DateTimeUtils
import app.util.FeatureConfig
import app.util.LocaleHelper
import app.util.OneIdUtils

import app.units.UnitConverter

import vehicleservice.VehicleServiceEntryContract
import vehicleservice.VehicleServiceEntryModel

import org.valmedex.service.core.view.OneIdWebViewActivity
import org.valmedex.service.core.view.cardview.BaseErrorCardView
import org.valmedex.service.core.view.cardview.CardViewLayout
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator
import org.valmedex.service.henson.Henson
import org.valmedex.service.nci.cockpit.model.CockPit
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.vehicleservice.model.VehicleServiceDueDate

class VehicleServiceEntryCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseErrorCardView(context, attrs, defStyleAttr), VehicleServiceCardView, RefreshListener {
    /**
     * Created on the first setIndeterminateState call and stopped in onDetachedFromWindow.
     */
    private var indeterminateDecorator: IndeterminateStateWidgetDecorator? = null
    /**
     * Set by attachedToAddon and cleared by onAddonClear; it is told to finish refreshing when the
     * card leaves the indeterminate state.
     */
    private var refreshAddon: RefreshAddon? = null
    /**
     * Stays null until setIndeterminateState is first called; refreshOnAppResume acts only when
     * this is false.
     */
    private var indeterminate: Boolean? = null
    private var serviceDueDate: VehicleServiceDueDate? = null
    private var cockPit: CockPit? = null
    /**
     * Read from the vehicle in bindViews; while true, updateDueDisplay and showDefaultDueText
     * leave dueText alone so the privacy message stays visible.
     */
    private var privacyOn = false
    private lateinit var icon: AppCompatImageView
    private lateinit var dueText: MaterialTextView
    private lateinit var titleText: MaterialTextView
    /**
     * Decides whether a click opens the web view or the maintenance screen, and keeps dueText
     * invisible.
     */
    private var afterSalesMaintenance = false
    /**
     * Formatted mileage part of the due text, rebuilt on every updateMileageDue; empty when the
     * mileage is unknown.
     */
    private var maintenanceDueValue = ""

    /**
     * Counts days between the yyyyMMdd due date and today's date in the same format; a count of 7
     * or less shows "due now", so a count of 3 gives "due now" while 30 gives the due-by label
     * followed by the formatted date.
     */
    private fun updateEvDueText(dueDate: String?, maintenanceDueValueEV: String) {
        val daysRemaining =
            DateTimeUtils.daysBetweenCompact(
                dueDate,
                DateTimeUtils.formatDateLocal(DateTimeUtils.currentDate(), "yyyyMMdd")
            )
        if (daysRemaining <= 7) {
            dueText.text = resources.getString(R.string.vehicle_service_due_now)
        } else {
            dueText.text =
                resources.getString(R.string.vehicle_service_due_by) + " " + maintenanceDueValueEV
        }
    }

    /**
     * With the feature flag on, a due date within 7 days shows "due now", otherwise the current
     * mileage is compared to the due mileage when both are known. With the flag off, the card
     * shows "due now" when the date is within 7 days or the oil draining range is at or below 0.
     * Otherwise the label is "due in" when a range exists and "due by" when it does not.
     */
    private fun updateIceDueText(dueDate: String?, maintenanceDueValueIce: String, isDueBy: Boolean) {
        val mileageRemaining = cockPit?.engineOilDrainingRange
        if (FeatureConfig.isEnabled) {
            // isDueBy is true only when the mileage part was empty, so a date-only value reads
            // "due by" and anything with mileage reads "due in".
            val dueByText = if (isDueBy) resources.getString(R.string.vehicle_service_due_by) else resources.getString(R.string.vehicle_service_due_in)
            // totalMileage is truncated to an integer before the comparison with dueMileage.
            val currentMileage  = this.cockPit?.totalMileage?.toInt()
            val dueMileage = this.serviceDueDate?.dueMileage
            if (dueDate != null && DateTimeUtils.daysBetweenCompact(
                    dueDate,
                    DateTimeUtils.formatDateLocal(DateTimeUtils.currentDate(), "yyyyMMdd")
                ) <= 7
            ) {
                dueText.text = resources.getString(R.string.vehicle_service_due_now)
            } else if (currentMileage == null || dueMileage == null) {
                dueText.text =
                    dueByText + " " + maintenanceDueValueIce
            } else if (currentMileage >= dueMileage) {
                dueText.text = resources.getString(R.string.vehicle_service_due_now)
            } else {
                dueText.text =
                    dueByText + " " + maintenanceDueValueIce
            }
        } else {
            // Check if the maintenance is due and update the UI accordingly
            if ((dueDate != null && DateTimeUtils.daysBetweenCompact(dueDate,
                    DateTimeUtils.formatDateLocal(
                        DateTimeUtils.currentDate(),
                        "yyyyMMdd"
                    )
                ) <= 7) || (mileageRemaining != null && mileageRemaining <= 0)
            ) {
                dueText.text = resources.getString(R.string.vehicle_service_due_now)
            } else {
                dueText.text =
                    ((if (mileageRemaining == null) resources.getString(R.string.vehicle_service_due_by) else resources.getString(
                        R.string.vehicle_service_due_in
                    ))
                            + " " + maintenanceDueValueIce)
            }
        }
    }

    /**
     * Starts the web view activity with the predictive maintenance URL for the current app id and
     * asks it to include a header.
     */
    private fun openOneIdWebView() {
        val intent = Intent(context, OneIdWebViewActivity::class.java).apply {
            putExtra("EXTRA_URL", OneIdUtils.getPredictiveMaintenanceUrl(NCIApplication.getInstance().getAppId()))
            putExtra("EXTRA_INCLUDE_HEADER", true)
        }
        context.startActivity(intent)
    }


    /**
     * Nothing changes while privacy is on. The date-only display is used only with a VIN, a
     * logged-in user and the feature flag off, and then only for an EV, model code "Z62" or a Gen3
     * CAN generation vehicle. Every other case, including the flag being on, goes through
     * updateMileageDue.
     */
    private fun updateDueDisplay() {
        if (!this.privacyOn) {
            // Check for vehicle availability and login
            if (NCIApplication.hasVehicleVin() && NCIApplication.hasLoggedInUser() && !FeatureConfig.isEnabled) {
                val userContext = NCIApplication.getInstance().userContext
                // Check for electric vehicles or specific model code
                if ((userContext?.currentVehicle?.isEvVehicle == true) ||
                    (NCIApplication.getInstance()
                            .currentVehicle
                            ?.modelCode?.equals("Z62") == true)
                ) {
                    // Display due date for EV vehicles
                    showDueDateText()
                } else {
                    val vehicle = NCIApplication.getInstance().currentVehicle
                    if (vehicle?.isCanGenerationGen3 == true) {
                        showDueDateText()
                    } else {
                        // Display mileage-based due time on the screen
                        updateMileageDue()

                    }

                }
            } else {
                // Display mileage-based due time (default for non-EV vehicles)
                updateMileageDue()
            }
        }
    }

    private fun showDueDateText() {

        // A null or empty due date cannot be parsed, so the default text is shown instead.
        if (serviceDueDate?.dueDate.isNullOrEmpty()) {
            showDefaultDueText()
        } else {

            // Localize the due date based on current language
            var maintenanceDueValueEV = ""
            // In an Arabic locale the date is formatted with the English formatter rather than the
            // local one, using the same pattern.
            maintenanceDueValueEV = if (LocaleHelper.isArabic()) {
                DateTimeUtils.formatDateEnglish(
                    DateTimeUtils.parseDate(serviceDueDate?.dueDate, "yyyyMMdd"),
                    DateTimeUtils.minutesPattern

                )
            } else {
                DateTimeUtils.formatDateLocal(
                    DateTimeUtils.parseDate(serviceDueDate?.dueDate, "yyyyMMdd"),
                    DateTimeUtils.minutesPattern

                )
            }
            // The raw yyyyMMdd string is passed on for the day count, and the formatted string for
            // display.
            updateEvDueText(serviceDueDate?.dueDate, maintenanceDueValueEV)

        }

    }


    private fun updateMileageDue() {
        var maintenanceDueValueIce = ""
        // The separator is added only when a due date object exists and there is mileage data (a
        // cockpit, or the flag is on), since only then can both parts appear.
        val expectedDueDateValue =

            if ((cockPit != null || FeatureConfig.isEnabled) && serviceDueDate != null) " " + resources.getString(R.string.vehicle_service_separator) + " " else ""

        // With neither source loaded there is nothing to format, so the default text is shown.
        if (cockPit == null && serviceDueDate == null) this@VehicleServiceEntryCardView.showDefaultDueText() else {
            val isEnableFeature: Boolean = FeatureConfig.isEnabled

            if (isEnableFeature) {

                val dueMileage = this.serviceDueDate?.dueMileage
                // With the flag on, the mileage comes from serviceDueDate; a null dueMileage
                // throws at the non-null assertion and the catch turns that into an empty string,
                // which leads to a date-only text.
                maintenanceDueValue = try {
                    UnitConverter.formatFloorWithUnit(
                        NCIApplication.getInstance(),
                        dueMileage?.toFloat()!!
                    )
                } catch (e: Exception) {
                    ""

                }
            } else {
                // With the flag off, the mileage comes from the cockpit's oil draining range, and
                // a null range gives an empty string.
                maintenanceDueValue        =
                    cockPit?.engineOilDrainingRange?.let {
                        UnitConverter.formatFloorWithUnit(
                            NCIApplication.getInstance(),
                            it.toFloat()
                        )
                    } ?: ""

            }
            this.serviceDueDate?.dueDate?.let {
                maintenanceDueValueIce = DateTimeUtils.formatDateLocal(
                    DateTimeUtils.parseDate(
                        it,
                        "yyyyMMdd"
                    ), DateTimeUtils.minutesPattern
                )
            }
            var isDueBy = false
            // With mileage text M and date text D the result is M, the separator and then D; with
            // no M it is D alone, and isDueBy is set; with no D it is M alone.
            if (maintenanceDueValue.isNotEmpty() && maintenanceDueValueIce.isNotEmpty()) {
                maintenanceDueValueIce = maintenanceDueValue + expectedDueDateValue + maintenanceDueValueIce
            } else if (maintenanceDueValue.isEmpty()) {
                // Only the due date is known
                isDueBy = true
            } else {
                maintenanceDueValueIce = maintenanceDueValue
            }
            // When both parts are empty, the default text is shown instead of an empty label.
            if ((maintenanceDueValueIce.isNotEmpty())) {

                updateIceDueText(serviceDueDate?.dueDate, maintenanceDueValueIce,isDueBy)
            } else {
                showDefaultDueText()
            }
        }
    }

    private fun showDefaultDueText() {
        // The check keeps the privacy message set in bindViews from being replaced.
        if (!privacyOn) {
            dueText.text = resources.getString(R.string.vehicle_service_default_due)
        }
    }

    /**
     * Runs from onFinishInflate and must finish before setDueDate or setCockPit, because both end
     * up writing the lateinit dueText.
     */
    private fun bindViews() {
        icon = findViewById(R.id.vehicle_service_icon)
        titleText = findViewById(R.id.vehicle_service_title)
        dueText = findViewById(R.id.vehicle_service_due)

        // Retrieve vehicle and user data from user context
        val userContext = NCIApplication.getCurrentUserContext()
        if (userContext != null) {
            val vehicle: Vehicle? = userContext.currentVehicle
            if (vehicle != null) {
                // Check for AfterSalesMaintenance feature
                afterSalesMaintenance = vehicle.hasFeatureAfterSalesMaintenance()
                NciLog.warn("MaintenanceEntryCardView", "AfterSales Maintanance $afterSalesMaintenance")
                NciLog.warn("MaintenanceEntryCardView", "Feature Maintanance " + vehicle.hasFeatureMaintenance())
                // Set visibility based on feature availability and user role
                visibility =
                    if (vehicle.hasFeatureMaintenance() || afterSalesMaintenance) {
                        if (vehicle.ccsGen == "1" && vehicle.role != "OWNER") View.GONE else View.VISIBLE
                    } else View.GONE
                // Handle privacy mode
                privacyOn = vehicle.isVehicleFeaturesPrivacyOn
                // With privacy on, the card is disabled as well as showing the privacy message.
                isEnabled = !privacyOn
                if (privacyOn) {
                    // Show privacy message
                    dueText.text = NCIApplication.getStringResource(R.string.privacy_mode_on)
                } else if (afterSalesMaintenance) {
                    // INVISIBLE rather than GONE keeps the text's space in the layout.
                    dueText.visibility = View.INVISIBLE
                } else {
                    dueText.visibility = View.VISIBLE
                    dueText.text = resources.getString(R.string.vehicle_service_default_due)
                }
            }
        }
        // Set click listener for the card view
        setOnClickListener { view: View -> this.onCardClick(view) }
    }

    private fun setTextViewVisible(visibility: Boolean) {
        // Set visibility for title and due text views based on data availability
        titleText.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
        // dueText stays invisible for after-sales vehicles even when the texts are made visible
        // again.
        dueText.visibility = if (visibility && !this.afterSalesMaintenance) View.VISIBLE else View.INVISIBLE
    }

    private fun onCardClick(view: View?) {
        // Navigate based on feature availability
        if (this.afterSalesMaintenance) {
           this.openOneIdWebView()
        } else {
            this.openMaintenanceActivity()
        }
        // Track the open card event
        EventTracker.INSTANCE.logOpenCard("Maintenance")
    }

    fun openMaintenanceActivity() {
        // Create Intent to navigate to the maintenance screen
        val intent = Henson.with(NCIApplication.getInstance()).gotoMaintenanceActivity().build()
        context.startActivity(intent)
    }

    /**
     * Shows the given string resource in a long snackbar.
     */
    override fun showMessage(message: Int) {
        SnackBarUtil.getInstance().showLongRes(false, message)
    }

    override fun attachedToAddon(refreshAddon: RefreshAddon) {
        this.refreshAddon = refreshAddon
    }

    /**
     * Lets the card framework pair this view with its view model type.
     */
    override fun getCardViewModelClass(): Class<*> {
        return VehicleServiceEntryModel::class.java
    }

    override fun getNormalCardViewLayout(): CardViewLayout {
        return this
    }

    /**
     * Both setters recompute the whole display from the stored values, so the date and the cockpit
     * can arrive in either order.
     */
    override fun setDueDate(dueDate: VehicleServiceDueDate?) {
        serviceDueDate = dueDate
        updateDueDisplay()
    }

    override fun setCockPit(cockPit: CockPit?) {
        this.cockPit = cockPit
        updateDueDisplay()
    }
    override fun onAddonClear() {
        refreshAddon = null
    }

    /**
     * Stops the decorator once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (indeterminateDecorator != null) {
            indeterminateDecorator!!.onStop()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    /**
     * Skips the refresh while the state is still unknown (null) or loading (true). It also
     * requires stored privacy and feature privacy to be off and SvtManager.getDefaultId() to
     * return false, and then casts the view model to the entry contract to start the refresh.
     */
    override fun refreshOnAppResume() {
        if ((indeterminate != null) && (indeterminate==false)) {
            NciLog.warn("MaintenanceEntryCardView", "onAppForeground")
            if ((!PrivacyManager.isStoredPrivacyOn()) && (!PrivacyManager.isFeaturesPrivacyOn()) && (!SvtManager.getDefaultId())) {
               (viewModel as VehicleServiceEntryContract).startRefresh()
            }
        }
    }

    /**
     * While loading, the card is not clickable, the decorator is shown as indeterminate with type
     * 1 and the texts are hidden. When loading ends, the refresh addon is told to finish, the
     * decorator becomes determinate and the texts are shown again.
     */
    override fun setIndeterminateState(indeterminate: Boolean) {
        this.indeterminate = indeterminate
        if (indeterminateDecorator == null) {
            indeterminateDecorator = IndeterminateStateWidgetDecorator(this)
        }
        isClickable = !indeterminate
        if (indeterminate) {
            if (indeterminateDecorator != null) {
                indeterminateDecorator!!.setIndeterminate()
                indeterminateDecorator!!.setType(1)
            }
            setTextViewVisible(false)
        } else {
            if (refreshAddon != null) {
                refreshAddon!!.finishRefresh(this)
            }
            NciLog.warn("MaintenanceEntryCardView", "Stop Refreshing the MaintenanceEntryCardView")
            if (indeterminateDecorator != null) {
                indeterminateDecorator!!.setDeterminate()
            }
            setTextViewVisible(true)
        }
    }

    /**
     * Only logs the start; the refresh itself is started through the view model in
     * refreshOnAppResume.
     */
    override fun startRefresh() {
        NciLog.warn(
            "MaintenanceEntryCardView",
            "Started refreshing the vehicle maintenance card view "
        )
    }

    companion object

}
